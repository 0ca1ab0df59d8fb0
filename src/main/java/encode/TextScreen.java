/*
 * Shows a boxed, word-wrapped text over the current screen for several guided sequences, each
 * driven by its own static step counter. The show methods take the next page set for their
 * sequence from Strings and, on some steps, move the camera and place a NoticeBox marker tagged
 * -9. showLevel, showRank, showBuild, showCity and showStep call finish when their counter reaches
 * the end; finish shows the ending pages and makes canSkip accept any code. nextPage turns pages
 * and, on a last page, chains into the next step for some screens. The static state is shared by
 * every instance and zeroed by reset.
 */
package encode;

import encode.main.GameCore;

import javax.microedition.lcdui.Graphics;

public final class TextScreen extends TextScreenBase
{
	private int margin;
	private int textY;
	private int textHeight;
	/**
	 * Index into pages; reset to 0 by setPages and finish.
	 */
	private int pageIndex;
	/**
	 * One wrapped line array per text, built by setPages.
	 */
	private String[][] pages;
	public byte blinkCounter = 0;
	/**
	 * The screen this text belongs to; tick and paint do nothing while another screen is current.
	 */
	public static Screen lastScreen;
	/**
	 * Each step counter holds the index of the next page set for its sequence. It is incremented
	 * as a step is shown, so canSkip reads the step just shown at counter - 1.
	 */
	private static int cityStep = 0;
	private String[][] cityPages;
	public static int buildStep = 0;
	private String[][] buildPages;
	private static int rankStep = 0;
	private String[][] rankPages;
	/**
	 * While set, the base tick and paint run and the tap hint shows; while clear, the box blinks.
	 */
	public static boolean reading = false;
	private static int chapterStep = 0;
	private String[][] chapterPages;
	public static int levelStep = 0;
	/**
	 * Marker and camera coordinates for the current sequence, before scaling by SCALE. They are
	 * static, so each sequence overwrites the others' values.
	 */
	private static short[] stageX;
	private static short[] stageY;
	private String[][] levelPages;
	public static int stepCounter = 0;
	private String[][] stepPages;
	/**
	 * Codes that canSkip accepts, indexed by the current sequence's step.
	 */
	private static byte[] stageCodes;
	private static int bossStep = 0;
	private String[][] bossPages;
	/**
	 * Set by finish; from then on canSkip returns true for any code.
	 */
	public static boolean skipAll = false;
	/**
	 * advance copies the entry at chapterStep to ClassicScreen.pendingStep. Once chapterStep
	 * reaches this length plus one, advance ends the text.
	 */
	private static byte[] blinkSteps = { 3, 7, 1, 2, 4 };

	public TextScreen()
	{
		skipAll = false;
		// reading is static and shared by every instance.
		reading = true;

		margin = 10;
		pageIndex = 0;

		// The unlabeled active button handles taps through TextTapAction; Next goes through
		// TextNextAction.
		activeButton = new Button( "", new TextTapAction( this ) );
		secondaryButton = new Button( Strings.NEXT_LABEL, new TextNextAction( this ) );
	}

	public final void tick()
	{
		if ( reading )
			super.tick();

		// The empty branches mean "do nothing". Input is held back only while this text's screen
		// is current and not locked, under a popup or paused.
		if ( !( reading && lastScreen == GameCore.currentScreen ) )
			;
		else
		{
			if ( GameCore.state.locked || GameCore.popup != null )
				;
			else
			{
				if ( GameCore.state.paused )
					;
				else
				{
					// Held keys 2, 4, 6 and 8 are cleared while a text is up.
					if ( pages != null )
						GameCore.keyHeld[ 8 ] = GameCore.keyHeld[ 6 ] = GameCore.keyHeld[ 4 ] = GameCore.keyHeld[ 2 ] = false;

					// Before the last page the action inputs are cleared too, except on the
					// Progress.getCurrent() screen.
					if ( pages != null && pageIndex < pages.length - 1 && GameCore.currentScreen != Progress.getCurrent() )
						GameCore.actionHeld = GameCore.actionTapped = GameCore.fireHeld = false;
				}
			}
		}
	}

	private void layoutPage()
	{
		// Example: one line gives LINE_HEIGHT + 2 * PADDING, which is raised to the two-line
		// minimum; three lines give 3 * LINE_HEIGHT + 2 * PADDING.
		textHeight = pages[ pageIndex ].length * LINE_HEIGHT + ( PADDING << 1 );

		if ( textHeight < ( LINE_HEIGHT << 1 ) + ( PADDING << 1 ) )
			textHeight = ( LINE_HEIGHT << 1 ) + ( PADDING << 1 );

		textY = 5;
	}

	public final void paint( Graphics g )
	{
		if ( lastScreen != GameCore.currentScreen )
			;
		else
		{
			if ( GameCore.state.locked || GameCore.popup != null )
				;
			else
			{
				if ( GameCore.state.paused )
					;
				else
				{
					GameCore.drawHud( g );
					g.translate( 0, GameCore.hudOffsetY );

					// While reading is clear the box blinks, hidden on 3 of every 20 frames.
					if ( reading || GameCore.frameCounter % 20 > 2 )
					{
						BoxRenderer.drawBox( g, margin, textY, GameCore.screenWidth - ( margin << 1 ), textHeight, 16777215, 1, (byte)0 );

						if ( pages == null || pages[ pageIndex ] == null )
							;
						else
						{
							int shift = 0;

							// A single line is moved up 2 pixels.
							if ( pages[ pageIndex ].length == 1 )
								shift = 2;

							for ( int i = 0; i < pages[ pageIndex ].length; ++i )
							{
								// Lines are centred as a block: three lines start 1.5 line heights
								// above the box's middle, and each line's x is the box centre.
								GameCore.textFont.drawText( g, pages[ pageIndex ][ i ], margin + ( GameCore.screenWidth - ( margin << 1 ) ) / 2, textY + textHeight / 2 - pages[ pageIndex ].length * LINE_HEIGHT / 2 + i * LINE_HEIGHT - shift, 2 );
							}

							// blinkCounter cycles 0 to 7 and only advances on frames where a page
							// is drawn.
							++blinkCounter;

							if ( blinkCounter < 8 )
								;
							else
								blinkCounter = 0;

							// These translations add to the earlier HUD offset.
							if ( GameCore.currentScreen == ClassicScreen.instance )
								g.translate( -ClassicScreen.offsetX + ClassicScreen.getInstance().focusX, -ClassicScreen.offsetY + ClassicScreen.getInstance().focusY );
							else
								g.translate( -Camera.getInstance().x, -Camera.getInstance().y );
						}
					}

					if ( reading )
					{
						super.paint( g );

						// The hint shows on frames 6 to 9 of every 10, or steadily in the large
						// font while messageTimer is positive.
						if ( GameCore.frameCounter % 10 > 5 || GameCore.messageTimer > 0 )
						{
							BitmapFont font = GameCore.smallFont;

							if ( GameCore.messageTimer > 0 )
								font = GameCore.largeFont;

							font.drawText( g, Strings.TAP_HINT, GameCore.hudPoints[ 1 ].x + Screen.CELL_SIZE / 2, GameCore.hudPoints[ 1 ].y + GameCore.hudHeight / 2 - TEXT_HEIGHT / 2, 2 );
						}
					}
				}
			}
		}
	}

	public final void advance()
	{
		// With five blink steps, the chapter texts end on the call after chapterStep reaches 5;
		// the step-5 page is shown without a pendingStep.
		if ( chapterStep == blinkSteps.length + 1 )
		{
			GameCore.textScreen = null;
			GameCore.textActive = false;
		}
		else
		{
			if ( chapterPages == null )
				chapterPages = Strings.chapterPages();

			lastScreen = ClassicScreen.instance;
			reading = true;

			if ( chapterStep < blinkSteps.length )
				ClassicScreen.getInstance().pendingStep = blinkSteps[ chapterStep ];

			// The pages are set on GameCore.textScreen, which need not be this object.
			GameCore.textScreen.setPages( chapterPages[ chapterStep++ ] );
		}
	}

	/**
	 * Each entry of texts becomes one page, wrapped to the box width less 35 * SCALE.
	 */
	private void setPages( String[] texts )
	{
		pages = new String[ texts.length ][];

		for ( int i = 0; i < pages.length; ++i )
		{
			pages[ i ] = GameCore.textFont.wrap( texts[ i ], GameCore.screenWidth - ( margin << 1 ) - 35 * SCALE );
		}

		// layoutPage reads pages[pageIndex], so each new text starts on its first page.
		pageIndex = 0;
		layoutPage();
		reading = true;
	}

	public final void showLevel()
	{
		if ( levelPages == null )
			levelPages = Strings.levelPages();

		lastScreen = Stage.instance;
		// stageX and stageCodes are rebuilt on every call, since other sequences share them.
		stageX = new short[ 4 ];
		stageX[ 0 ] = 50;
		stageX[ 1 ] = 330;
		stageX[ 2 ] = 480;
		stageX[ 3 ] = 600;
		stageCodes = new byte[] { 10, 57, 58, 59 };

		// Step 0 keeps the camera where it is; steps 1 to 3 pan to stageX[step] scaled; step 4
		// ends the sequence.
		if ( levelStep != 0 )
		{
			if ( levelStep == stageX.length )
			{
				finish( 288, 150 );
				return;
			}

			Camera.getInstance().moveTo( stageX[ levelStep ] * SCALE, 20 * SCALE );
			Camera.animate = true;
		}

		// The marker uses the unscaled stageX value.
		NoticeBox notice = new NoticeBox( -9, stageX[ levelStep ], 30, 20 );
		ScreenManager.notices.addElement( notice );
		ScreenManager.showNotices( ScreenManager.notices );
		GameCore.textScreen.setPages( levelPages[ levelStep++ ] );
	}

	public final void showRank( Screen screen )
	{
		if ( rankPages == null )
			rankPages = Strings.rankPages();

		lastScreen = screen;

		// Step 0 sets up one marker and one code; later steps only animate the camera until
		// rankStep reaches the page count.
		if ( rankStep == 0 )
		{
			stageX = new short[] { 192 };
			stageCodes = new byte[] { 56 };
			NoticeBox notice = new NoticeBox( -9, stageX[ rankStep ] + 12, 135, 20 );
			ScreenManager.notices.addElement( notice );
			ScreenManager.showNotices( ScreenManager.notices );
			Camera.getInstance().moveTo( stageX[ rankStep ] * SCALE + 12, 130 * SCALE );
		}
		else
		{
			if ( rankStep == rankPages.length )
			{
				finish( 180, 240 );
				return;
			}

			Camera.animate = true;
		}

		GameCore.textScreen.setPages( rankPages[ rankStep++ ] );
	}

	public final void showBuild()
	{
		if ( buildPages == null )
			buildPages = Strings.buildPages();

		lastScreen = Stage.instance;

		// Step 0 only sets the code. Steps 1 to 3 pan to and mark stageX and stageY at step - 1,
		// and later steps stop the camera animation. The end check comes before the pan check.
		if ( buildStep == 0 )
		{
			stageCodes = new byte[] { 56 };
		}
		else if ( buildStep == buildPages.length )
		{
			finish( 170, 170 );
			return;
		}
		else if ( buildStep < 4 )
		{
			stageX = new short[] { 12, 480, 260 };
			stageY = new short[] { 110, 110, 12 };
			Camera.getInstance().moveTo( stageX[ buildStep - 1 ] * SCALE, stageY[ buildStep - 1 ] * SCALE );
			Camera.animate = true;
			NoticeBox notice = new NoticeBox( -9, stageX[ buildStep - 1 ], stageY[ buildStep - 1 ], 20 );
			ScreenManager.notices.addElement( notice );
			ScreenManager.showNotices( ScreenManager.notices );
		}
		else
		{
			Camera.animate = false;
		}

		GameCore.textScreen.setPages( buildPages[ buildStep++ ] );
	}

	public final void showCity()
	{
		if ( cityPages == null )
			cityPages = Strings.cityPages();

		lastScreen = Stage.instance;

		if ( cityStep == 0 )
		{
			stageX = new short[] { 302 };
			stageCodes = new byte[] { 73 };
			NoticeBox notice = new NoticeBox( -9, stageX[ cityStep ], 120, 20 );
			ScreenManager.notices.addElement( notice );
			Camera.animate = true;
			ScreenManager.showNotices( ScreenManager.notices );
			Camera.getInstance().moveTo( stageX[ cityStep ] * SCALE + 12, 100 * SCALE );
		}
		else
		{
			if ( cityStep == cityPages.length )
			{
				// The ending marker depends on the column count: with 10 columns it is at x 224 +
				// 120 + 12 = 356.
				finish( 224 + ScreenManager.columns * 24 / 2 + 12, 250 );
				return;
			}

			Camera.animate = true;
		}

		GameCore.textScreen.setPages( cityPages[ cityStep++ ] );
	}

	public static void showNext()
	{
		// Boss steps 0 to 2 map to target 0, step 3 to 1 and step 4 to 2; other values are used as
		// they are.
		int tempBossStep = bossStep;

		if ( tempBossStep < 3 )
			tempBossStep = 0;
		else if ( tempBossStep == 3 )
			tempBossStep = 1;
		else if ( tempBossStep == 4 )
			tempBossStep = 2;

		// stageX is the shared array, so this bound uses whatever array the last sequence stored
		// there.
		if ( tempBossStep < stageX.length )
		{
			GameCore.textScreen = new TextScreen();
			GameCore.textScreen.showBoss();
		}
	}

	private void showBoss()
	{
		if ( bossPages == null )
			bossPages = Strings.bossPages();

		lastScreen = MapScreen.instance;

		// Step 0 stores three x targets: the first map node scaled, then homeNode and targetNode,
		// each plus 12.
		if ( bossStep == 0 )
		{
			stageX = new short[] { ( short ) ( MapScreen.getInstance().nodes[ 0 ].x * ScreenManager.scale + 12 ), ( short ) ( MapScreen.homeNode.x + 12 ), ( short ) ( MapScreen.targetNode.x + 12 ) };
		}

		int tempBossStep = bossStep;

		if ( tempBossStep < 3 )
			tempBossStep = 0;
		else if ( tempBossStep == 3 )
			tempBossStep = 1;
		else if ( tempBossStep == 4 )
			tempBossStep = 2;

		// Steps 0 to 2 all focus the first target and add a marker; steps 3 and 4 pan to the
		// second and third targets without one.
		if ( bossStep < 3 )
		{
			NoticeBox notice = new NoticeBox( -9, stageX[ tempBossStep ], 36, 20 );
			ScreenManager.notices.addElement( notice );
			ScreenManager.showNotices( ScreenManager.notices );
		}

		Camera.getInstance().moveTo( stageX[ tempBossStep ] * SCALE, 36 * SCALE );
		Camera.animate = true;
		GameCore.textScreen.setPages( bossPages[ bossStep++ ] );
		MapScreen.getInstance().pendingTarget = null;
	}

	/**
	 * Removes every NoticeBox of kind 1 tagged -9, the tag this class gives its markers; --i
	 * rechecks the slot the removal shifted into.
	 */
	private static void removeNotices()
	{
		for ( int i = 0; i < ScreenManager.notices.size(); ++i )
		{
			Notice notice = ( Notice )ScreenManager.notices.elementAt( i );

			if ( notice.kind != 1 )
				continue;

			if ( ( ( NoticeBox )notice ).tag != -9 )
				continue;

			ScreenManager.notices.removeElement( notice );
			--i;
		}
	}

	public final void showStep( Screen screen )
	{
		if ( stepPages == null )
			stepPages = Strings.stepPages();

		lastScreen = screen;

		if ( stepCounter == 0 )
		{
			stageX = new short[] { 500, -1, -1, 335 };
			stageY = new short[] { 25, -1, -1, 25 };
			stageCodes = new byte[] { 52, -1, -1, 24 };
		}
		else if ( stepCounter == stepPages.length )
		{
			finish( 170, 150 );
			return;
		}

		// Step 1 first removes the markers left by earlier steps.
		if ( stepCounter == 1 )
		{
			removeNotices();
		}

		NoticeBox notice = new NoticeBox( -9, stageX[ stepCounter ], stageY[ stepCounter ], 20 );
		ScreenManager.notices.addElement( notice );
		ScreenManager.showNotices( ScreenManager.notices );
		Camera.getInstance().moveTo( stageX[ stepCounter ] * SCALE, 20 * SCALE );
		Camera.animate = true;
		GameCore.textScreen.setPages( stepPages[ stepCounter++ ] );
	}

	/**
	 * Ends a sequence. skipAll lets canSkip accept everything, the old markers give way to one at
	 * (x, y), the camera pans to the scaled point, and the ending pages replace the text.
	 */
	private void finish( int x, int y )
	{
		pageIndex = 0;
		skipAll = true;
		removeNotices();

		NoticeBox notice = new NoticeBox( -9, x, y, 20 );
		ScreenManager.notices.addElement( notice );
		ScreenManager.showNotices( ScreenManager.notices );
		Camera.getInstance().moveTo( x * SCALE, y * SCALE );
		Camera.animate = true;
		String[] ending = Strings.endingPages();
		GameCore.textScreen.setPages( ending );
	}

	/**
	 * Restarts every sequence from step 0 and marks text as active but not reading.
	 */
	public static void reset()
	{
		GameCore.textActive = true;
		cityStep = 0;
		bossStep = 0;
		stepCounter = 0;
		buildStep = 0;
		levelStep = 0;
		chapterStep = 0;
		rankStep = 0;
		skipAll = false;
		reading = false;
	}

	/**
	 * Example: after showRank step 0, rankStep is 1, so on screen 57 canSkip(56) compares against
	 * stageCodes[0] and returns true.
	 */
	public static boolean canSkip( int code )
	{
		if ( skipAll )
			return true;

		switch ( ScreenManager.currentId )
		{
		case 9:
			if ( levelStep - 1 < stageCodes.length && code == stageCodes[ levelStep - 1 ] )
				return true;
			break;

		case 10:
			if ( cityStep <= stageCodes.length && code == stageCodes[ cityStep - 1 ] )
				return true;
			break;

		case 25:
			if ( stepCounter <= stageCodes.length && code == stageCodes[ stepCounter - 1 ] )
				return true;
			break;

		case 57:
			if ( rankStep <= stageCodes.length && code == stageCodes[ rankStep - 1 ] )
				return true;
			break;
		}

		return false;
	}

	static void nextPage( TextScreen page )
	{
		if ( page.pageIndex < page.pages.length - 1 )
		{
			page.pageIndex++;
			reading = true;
			page.layoutPage();

			// On screen 9, reaching the last page at level step 1 pans to the first level target;
			// the return skips the end-of-text handling.
			if ( ScreenManager.currentId == 9 && levelStep == 1 && page.pageIndex == page.pages.length - 1 )
			{
				Camera.getInstance().moveTo( stageX[ 0 ], 20 );
				Camera.animate = true;
				return;
			}
		}
		else if ( page.pageIndex == page.pages.length - 1 )
		{
			// On the last page the camera stops, then the current screen decides whether another
			// step follows.
			Camera.animate = false;

			// Once the chapter page sets are used up, advance decides what follows.
			if ( GameCore.currentScreen == ClassicScreen.instance && page.chapterPages != null && chapterStep == page.chapterPages.length )
			{
				page.advance();
				return;
			}

			if ( ScreenManager.currentId == 24 )
			{
				// Boss steps 3 and 4 open in a fresh TextScreen; after step 5, finish shows the
				// ending unless skipAll is already set.
				if ( bossStep == 3 || bossStep == 4 )
				{
					GameCore.textScreen = new TextScreen();
					GameCore.textScreen.showBoss();
					reading = true;
					return;
				}
				else if ( bossStep == 5 && reading && !skipAll )
				{
					page.finish( 440, 168 );
					return;
				}
			}
			else if ( ScreenManager.currentId == 25 )
			{
				// On screen 25, the step before the last clears the global text screen and falls
				// through to clear reading below.
				if ( stepCounter == page.stepPages.length - 1 )
				{
					// finish everything
					GameCore.textScreen = null;
				}
			}
			else if ( ScreenManager.currentId == 13 )
			{
				// On screen 13 the build sequence continues from page 0 unless finish has already
				// run.
				page.pageIndex = 0;

				if ( !skipAll )
				{
					page.showBuild();
					return;
				}
			}

			// Otherwise the text stays on its last page, and clearing reading stops super.tick,
			// super.paint and the tap hint.
			page.textY = 5;
			reading = false;
		}
	}
}
