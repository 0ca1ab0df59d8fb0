/*
 * Drives a reward wheel in three phases. In tick, holding key 5 while armed swings the needle up
 * from 90 towards 270 degrees, and a press sends the charge to GameController.open. The onSpin
 * callback then sets a spin speed from that charge, and update turns the wheel until it stops on a
 * segment boundary. Once it stops, update places the rewards at fixed angles and reveals them
 * about half a second apart, each with a particle burst. The close key then re-enters the parent
 * screen and credits the rewards to the local player.
 */
package encode;

import encode.main.GameCore;
import encode.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Spinning reward wheel shown over a parent screen; the parent keeps updating and paints the
 * background. Angles are degrees: 90 points up and they grow counter-clockwise. rotation holds
 * twenty units per degree.
 */
public final class Sector extends Screen
{
	/**
	 * Drawn centred on each visible segment after that segment's shine, so it lies over it.
	 */
	private Image background;
	/**
	 * Drawn at every visible segment position in the first wheel pass, under the shine and
	 * background images.
	 */
	private Image ring;
	private Image glow;
	private Image shine;
	/**
	 * The frame comes from particle age: age / 5 gives frames 0 to 4 over a particle's life.
	 */
	private Sprite particleSprite;
	
	/**
	 * Distance in pixels from the centre to the segment positions; the needle tip sits at radius /
	 * 3 + 2.
	 */
	private int radius;
	/**
	 * Kept in 0 to 7199 by update; rotation / 20 is the wheel's offset in degrees, added to every
	 * segment angle.
	 */
	private int rotation;
	/**
	 * Degrees between segments; the wheel stops only where rotation / 20 is a multiple of this.
	 */
	private int segmentSpan;
	/**
	 * Rotation units subtracted per frame; nonzero means the wheel is turning. onSpin sets it and
	 * update zeroes it on a boundary.
	 */
	private int spinSpeed;
	/**
	 * Needle direction in degrees: 90 at rest, charged towards 270 in steps of 3.
	 */
	private int angle;
	private int segmentCount;
	/**
	 * Needle angle at the moment of the press; onSpin turns it into the starting speed.
	 */
	private int lastAngle;
	
	private Point center;
	/**
	 * True from onSpin until update sees the speed at zero, which triggers the reward layout
	 * exactly once.
	 */
	private boolean spinning;
	/**
	 * Set when the wheel stops and cleared by the close key; while set, tick ignores input and the
	 * reveal runs.
	 */
	private boolean rewardsShowing;
	/**
	 * Set by key 0 and cleared when the wheel stops; both charging and the spin request need it.
	 */
	private boolean armed;	
	private Screen parentScreen;	
	private short wheelId;
	
	private Button spinButton;
	private Button claimButton;
	private Button closeButton;
	
	/**
	 * Replaced by the Vector passed to onSpin for the local player.
	 */
	private Vector rewards;	
	/**
	 * Time in tenths of a second when the wheel stopped; reveal delays count from it.
	 */
	private long rewardStartTime;
	/**
	 * One flag per reveal slot, set as update reveals that reward and cleared by the close key.
	 */
	private boolean[] rewardDone;
	private Vector particles;

	private static Sector instance;

	/**
	 * Clearing keyHeld[5] keeps a hold left over from the parent screen from charging the needle
	 * before it is set again.
	 */
	public final void start( Screen parent, short wheelId )
	{
		parentScreen = parent;
		this.wheelId = wheelId;

		GameCore.keyHeld[ 5 ] = false;
		enter();
	}
	
	/**
	 * Creates the wheel on first use, which loads its images; later calls return the same object.
	 */
	public static Sector getInstance()
	{
		if ( instance == null )
			instance = new Sector();

		return instance;
	}
	
	public final void onKey( int key, int arg )
	{
		switch ( key )
		{
			// Key 0 matches spinButton's id; arming is required before the needle can charge.
			case 0:
			{
				armed = true;
			}
			break;
							
			// Key 2 matches closeButton's id. It returns to the parent, resets the reveal state
			// for the next spin, and credits the rewards to the local player only at this point,
			// with float texts starting at offset 0.
			case 2:
			{
				parentScreen.enter();
				rewardsShowing = false;
				activeButton = spinButton;

				for ( int i = 0; i < 3; ++i )
					rewardDone[ i ] = false;
				
				particles.removeAllElements();
				showRewards( rewards, GameMidlet.player, 0 );
			}
			break;
		}
	}
	
	public Sector()
	{
		// load resources
		Resources.loadBank( Strings.BANK_FILE );
		
		background = Resources.loadImage( "c" );
		glow = Resources.loadImage( "sq" );
		shine = Resources.loadImage( "q" );		
		
		particleSprite = Sprite.load( "st", 11 * TextScreenBase.SCALE, 11 * TextScreenBase.SCALE );

		ring = Resources.loadImage( "cb" );
		
		// Runs after every image and the sprite have been loaded from the bank opened above.
		Resources.unloadTemp();
		
		// init wheel
		radius = GameCore.screenWidth < 200 ? 80 : 90;
		// The wheel centre is the middle of the screen's right edge, so paint draws only the half
		// facing left, 82 to 278 degrees.
		center = new Point( GameCore.screenWidth, GameCore.screenHeight / 2 );
		
		// Twelve segments of 30 degrees make up the full circle.
		segmentSpan = 30;
		segmentCount = 360 / segmentSpan;
		
		spinButton = new Button( Strings.SPIN_LABEL, 0 );
		claimButton = new Button( Strings.CLAIM_LABEL, 1 );
		closeButton = new Button( Strings.CLOSE_LABEL, 2 );

		activeButton = spinButton;
		// The needle rests pointing straight up.
		angle = 90;		
		
		rewards = new Vector();
		rewardStartTime = 0;
		rewardDone = new boolean[ 3 ];
		particles = new Vector();
	}

	/**
	 * Credits each reward to the player and floats a label or icon above the player. y starts at
	 * offset and steps 20 per resource reward, so the labels stack; onSpin passes a larger offset
	 * for other players.
	 */
	private static void showRewards( Vector rewards, Player player, int offset )
	{
		int y = offset;
		
		for ( int i = 0; i < rewards.size(); ++i )
		{
			Reward reward = ( Reward )rewards.elementAt( i );
			String title = "";
			
			switch ( reward.type )
			{
				case 1:
				{
					// A hero reward adds a floating icon at the current y without advancing it,
					// and leaves title empty, so no text follows.
					final Hero hero = HeroTable.get( reward.heroId );
					final HeroInfo info = HeroTable.heroInfos[ hero.infoIndex ];
					GameCore.addFloatSprite( javax.microedition.lcdui.game.Sprite.TRANS_NONE, player.screenX, player.screenY - 50, -1, MathUtil.cropIcon( TextScreenBase.SCALE * info.srcX, TextScreenBase.SCALE * info.srcY, TextScreenBase.SCALE * info.srcW, TextScreenBase.SCALE * info.srcH, HeroTable.get( info.heroId ).icon ), y );
				}
				break;
							
				case 4:
				{
					title = "+" + reward.gems + Strings.GEMS_SUFFIX;	
					player.resources[ 2 ] += reward.gems;
					// y grows before the text is placed, so with offset 0 a gold reward then an xp
					// reward float at 20 and 40.
					y += 20;
				}
				break;
				
				case 2:
				{
					title = "+" + reward.gold + Strings.GOLD_SUFFIX;	
					player.setGold( player.resources[ 0 ] + reward.gold );
					y += 20;
				}
				break;
				
				case 3:
				{
					title = "+" + reward.xp + " xp";	
					player.setXp( player.xp + reward.xp );
					y += 20;
				}
				break;
			}
			
			if ( !title.equals( "" ) )
				GameCore.addFloatText( title, player.screenX, player.screenY - 50, -1, 1, y );
		}
	}
	
	public final void update()
	{
		// The parent keeps updating under the wheel every frame.
		parentScreen.update();
		
		if ( spinSpeed > 0 )
		{
			// rotation falls by the current speed each frame, so the wheel turns clockwise.
			rotation -= spinSpeed;

			// one full turn in rotation units
			if ( rotation < 0 )
				rotation += 7200;

			// Speed drops by one per frame down to 9, then holds until rotation lands on a segment
			// boundary. At 9 units per frame rotation / 20 passes every whole degree, so a
			// boundary is always reached within a turn.
			if ( spinSpeed < 10 )
			{
				if ( ( rotation / 20 ) % segmentSpan == 0 )
				{
					spinSpeed = 0;
				}
			}
			else
			{
				// Each speed step means one more frame of turning. onSpin starts the speed at 103
				// or more, so the spin lasts many frames.
				--spinSpeed;
			}
			
			if ( GameCore.frameCounter % 8 == 4 ) // randomly show particles
			{
				// Picks one of the twelve segments and bursts particles at its current position,
				// which may lie on the hidden half.
				int	randomSegment = MathUtil.randomInt( segmentCount );
				int a = ( rotation / 20 ) + randomSegment * segmentSpan;
				
				if ( a > 360 )
					a -= 360;
				
				final int tableAngle = MathUtil.toTableAngle( a );
				// The shift by 10 divides out the table's scale, and dy is negated because screen
				// y grows downward while angles grow counter-clockwise.
				final int dx = ( radius * MathUtil.cos( tableAngle ) ) >> 10;
				final int dy = ( -( radius * MathUtil.sin( tableAngle ) ) ) >> 10;
				
				spawnParticles( center.x + dx, center.y + dy );
			}
		}
		else if ( spinning )
		{
			spinning = false;
			rewardsShowing = true;
			armed = false;
			rewardStartTime = System.currentTimeMillis() / 100L;

			for ( int i = 0; i < rewards.size(); ++i )
			{
				final Reward reward = ( Reward )rewards.elementAt( i );
				int a = 0;
				
				// Rewards sit at 150, 180 and 210 degrees, on the visible left half; any reward
				// past the third also gets 210. With radius 90, the middle one lands about 90
				// pixels left of the centre.
				if ( i == 0 ) a = 150; else if ( i == 1 ) a = 180; else a = 210;
				
				final int tableAngle = MathUtil.toTableAngle( a );
				final int dx = ( radius * MathUtil.cos( tableAngle ) ) >> 10;
				final int dy = ( -( radius * MathUtil.sin( tableAngle ) ) ) >> 10;
				
				reward.x = center.x + dx;
				reward.y = center.y + dy;
			}
		}

		// Swaps claim for close once all three reveal flags are set.
		if ( activeButton == claimButton )
		{
			int revealed = 0;
			
			for ( int i = 0; i < rewardDone.length; ++i )
			{
				if ( rewardDone[ i ] )
					++revealed;
			}
			
			if ( revealed == 3 )
				activeButton = closeButton;
		}
		
		for ( int i = 0; i < particles.size(); ++i )
		{
			final Particle particle = ( Particle )particles.elementAt( i );
			particle.x += particle.vx;
			
			// Horizontal speed shrinks by a damping share while its size is above 1, and vertical
			// speed grows by one per update, so particles arc downward.
			if ( particle.vx > 1 || particle.vx < -1 )
				particle.vx -= particle.vx / MathUtil.damping( particle.vx );

			particle.y += particle.vy;
			++particle.vy;
			++particle.age;

			// A particle is removed once its age passes 20; i-- rechecks the slot the removal
			// shifted into.
			if ( particle.age > 20 )
				particles.removeElementAt( i-- );
		}
		
		if ( rewardsShowing )
		{
			for ( int i = 0; i < rewards.size(); ++i )
			{
				// Reward i shows once more than (i + 1) * 5 tenths have passed, so three rewards
				// appear at about 0.6, 1.1 and 1.6 seconds, each with one burst.
				if ( !rewardDone[ i ] && System.currentTimeMillis() / 100L - rewardStartTime > ( i + 1 ) * 5 )
				{
					rewardDone[ i ] = true;
					
					final Reward reward = ( Reward )rewards.elementAt( i );
					spawnParticles( reward.x, reward.y );
				}
			}
		}
	}
	
	/**
	 * Adds ten particles at (x, y): even indexes move left and odd ones right, each with a random
	 * upward or zero starting speed.
	 */
	private void spawnParticles( int x, int y )
	{
		for ( int i = 0; i < 10; ++i )
		{
			int vSign = 1;
			
			if ( i % 2 == 0 )
				vSign = -1;

			final Particle particle = new Particle( x, y );

			particle.age = 0;
			particle.vx = vSign * ( MathUtil.randomInt( 80 ) / 10 );
			particle.vy = -MathUtil.randomInt( 70 ) / 10;
			particles.addElement( particle );
		}
	}
	
	public final void tick()
	{
		if ( !rewardsShowing )
		{
			// In input state 1 the action flags stand in for key 5, so both input paths charge and
			// fire the same way.
			if ( GameCore.input.getState() == 1 )
			{
				if ( GameCore.actionHeld )
					GameCore.keyHeld[ 5 ] = true;
				
				if ( GameCore.actionTapped )
					GameCore.keyPressed[ 5 ] = true;				
			}
			
			// charge the needle while the key is held, let it fall back otherwise
			if ( GameCore.keyHeld[ 5 ] && !spinning && armed )
			{
				// From rest, 60 held ticks swing the needle from 90 to 270.
				if ( angle < 270 )
					angle += 3;
			}
			else
			{
				if ( angle > 90 )
					angle -= 3;
			}
			
			// A press requests a spin only when the needle has left rest and the wheel is armed
			// and idle; the result comes back through onSpin. The press is cleared either way, so
			// it counts once.
			if ( GameCore.keyPressed[ 5 ] )
			{
				if ( angle > 90 )
				{
					if ( !spinning && armed )
					{
						lastAngle = angle;
						// The charge sent is the needle's travel above rest, 3 to 180.
						GameController.getInstance().open( wheelId, lastAngle - 90 );
						GameCore.closeMenu();
					}
				}

				GameCore.keyPressed[ 5 ] = false;
			}
		}
		
		super.tick();
	}
	
	/**
	 * For another player's id, the rewards only float over that player and credit them, at offset
	 * actionId + 120. For the local player, they start the spin.
	 */
	public final void onSpin( int pid, int actionId, Vector rewards )
	{
		if ( pid != GameMidlet.player.id )
		{
			final Player p = ScreenManager.findPlayer( pid );
			
			if ( p != null )
			{
				showRewards( rewards, p, actionId + 100 + 20 );
			}
		}
		else
		{
			activeButton = claimButton;
			this.rewards = rewards;
			// Example: a press at angle 180 gives speed 190; the smallest charge, 3, gives 103.
			spinSpeed = 100 + ( lastAngle - 90 );
			spinning = true;
			GameCore.beginSpin();
		}
	}
	
	public final void paint( Graphics g )
	{
		parentScreen.paintBackground( g );
		GameCore.drawHud( g );
		
		// draw wheel
		final int wheelAngle = rotation / 20;

		
		// Segment angles are offset by the wheel angle, and only those from 82 to 278 degrees are
		// drawn. At wheelAngle 0 that is seven segments, from 90 to 270.
		for ( int i = 0; i < segmentCount; ++i )
		{
			int a = wheelAngle + i * segmentSpan;
			
			// wheelAngle is at most 359 and i * 30 at most 330, so one subtraction brings any sum
			// into range.
			if ( a > 360 )
				a -= 360;
			
			if ( a < 82 || a > 278 )
				continue;

			final int tableAngle = MathUtil.toTableAngle( a );
			final int dx = ( radius * MathUtil.cos( tableAngle ) ) >> 10;
			final int dy = ( -( radius * MathUtil.sin( tableAngle ) ) ) >> 10;
			
			g.drawImage( ring, center.x + dx, center.y + dy, Graphics.VCENTER | Graphics.HCENTER );
		}
		
		if ( rewardsShowing )
		{
			for ( int i = 0; i < rewards.size(); ++i )
			{
				// Each reward is drawn after the same delay as its reveal in update. For a gem,
				// gold or xp reward, the amount sits 17 pixels left of the centre.
				if ( System.currentTimeMillis() / 100L - rewardStartTime > ( i + 1 ) * 5 )
				{
					final Reward reward = ( Reward )rewards.elementAt( i );

					switch ( reward.type )
					{
						case 1:
						{
							Hero heroObject = HeroTable.get( reward.heroId );
							heroObject.paint( g, reward.x, reward.y, Graphics.VCENTER | Graphics.HCENTER );
							GameCore.smallFont.drawText( g, reward.heroName, reward.x - 17, reward.y - 7, 1 );
						}
						break;
						
						case 4:
						{
							GameCore.smallFont.drawText( g, Strings.GEMS_SUFFIX, reward.x, reward.y - TextScreenBase.TEXT_HEIGHT / 2, 2 );
							GameCore.smallFont.drawText( g, String.valueOf( reward.gems ), reward.x - 17, reward.y - 8, 1 );
						}
						break;
						
						case 2:
						{
							GameCore.smallFont.drawText( g, Strings.GOLD_SUFFIX, reward.x, reward.y - TextScreenBase.TEXT_HEIGHT / 2, 2 );
							GameCore.smallFont.drawText( g, String.valueOf( reward.gold ), reward.x - 17, reward.y - 8, 1 );
						}
						break;
						
						case 3:
						{
							GameCore.smallFont.drawText( g, "xp", reward.x, reward.y - TextScreenBase.TEXT_HEIGHT / 2, 2 );
							GameCore.smallFont.drawText( g, String.valueOf( reward.xp ), reward.x - 17, reward.y - 8, 1 );
						}
						break;
					}
				}
			}
		}

		// shines for the cards
		int revealed = 0;
		long elapsedTime = 0;
		
		for ( int i = 0; i < segmentCount; ++i )
		{
			int a = wheelAngle + i * segmentSpan;
			
			if ( a > 360 )
				a -= 360;
						
			if ( a < 82 || a > 278 )
				continue;

			final int tableAngle = MathUtil.toTableAngle( a );
			final int dx = ( radius * MathUtil.cos( tableAngle ) ) >> 10;
			final int dy = ( -( radius * MathUtil.sin( tableAngle ) ) ) >> 10;

			elapsedTime = System.currentTimeMillis() / 100L - rewardStartTime;

			// Segments between 150 and 210 lose their shine while rewards show, except during a
			// five-tenth window that moves on by one for each band segment already skipped.
			// Example: at elapsed 7, the first band segment has window 1 to 5 and gets no shine;
			// the next has window 6 to 10 and is shined.
			if ( !rewardsShowing || a < 150 || a > 210 || !( elapsedTime > ( revealed + 1 ) * 5 ) && !( elapsedTime <= ( revealed + 1 ) * 5 - 5 ) )
				g.drawImage( shine, center.x + dx, center.y + dy, Graphics.VCENTER | Graphics.HCENTER );
			else
				++revealed;
			
			// Drawn after the shine, so it lies over it.
			g.drawImage( background, center.x + dx, center.y + dy, Graphics.VCENTER | Graphics.HCENTER );
		}
		
		// TRANS_MIRROR_ROT180 flips the region vertically, so the two glow halves meet at the
		// centre.
		g.drawRegion( glow, 0, 0, 64, 62, javax.microedition.lcdui.game.Sprite.TRANS_NONE, center.x, center.y, Graphics.RIGHT | Graphics.BOTTOM );
		g.drawRegion( glow, 0, 0, 64, 62, javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180, center.x, center.y, Graphics.RIGHT | Graphics.TOP );

		// draw needle		
		final int needleStart = ( radius / 3 + 2 );
		int tableAngle = MathUtil.toTableAngle( angle );
		final int pdx = ( needleStart * MathUtil.cos( tableAngle ) ) >> 10;
		final int pdy = ( -( needleStart * MathUtil.sin( tableAngle ) ) ) >> 10;
		
		int tempAngle = angle;
		tempAngle += 90;
		
		if ( tempAngle > 360 )
			tempAngle -= 360;

		tableAngle = MathUtil.toTableAngle( tempAngle );
		int pdx1 = ( 6 * MathUtil.cos( tableAngle ) ) >> 10;
		int pdy1 = ( -( 6 * MathUtil.sin( tableAngle ) ) ) >> 10;
		
		tempAngle = angle;
		tempAngle -= 90;
		
		if ( tempAngle < 0 )
			tempAngle += 360;

		tableAngle = MathUtil.toTableAngle( tempAngle );
		int pdx2 = ( 6 * MathUtil.cos( tableAngle ) ) >> 10;
		int pdy2 = ( -( 6 * MathUtil.sin( tableAngle ) ) ) >> 10;

		g.setColor( 14483456 );
		g.fillTriangle( center.x + pdx, center.y + pdy, center.x + pdx1, center.y + pdy1, center.x + pdx2, center.y + pdy2 );
		
		// A 12 by 12 rectangle with 12-pixel arcs is a filled circle over the needle's base.
		g.fillRoundRect( center.x - 6, center.y - 6, 12, 12, 12, 12 );		
		
		// draw particles
		if ( rewardsShowing || spinSpeed > 0 )
			paintParticles( g );

		// Drawn last, so it lies over the wheel.
		super.paint( g );
	}
	
	private void paintParticles( Graphics g )
	{
		for ( int i = 0; i < particles.size(); ++i )
		{
			final Particle particle = ( Particle )particles.elementAt( i );
			particleSprite.drawFrame( particle.age / 5, particle.x, particle.y, javax.microedition.lcdui.game.Sprite.TRANS_NONE, Graphics.VCENTER | Graphics.HCENTER, g );
		}
	}
}
