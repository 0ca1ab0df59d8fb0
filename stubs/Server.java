/*
 * Stand-in for the game's server, not the server itself: run with "java stubs/Server.java PORT".
 * It listens on loopback, gives each client its player id ("ID pid"), tells every client who else
 * is connected and who joins ("JOIN pid"), and answers a wheel request
 * ("OPEN wheelId strength heroId:name ...") by choosing three rewards and sending that spin
 * ("SPIN pid actionId type:value[:name] ...", type 1 hero, 2 gold, 3 xp, 4 gems) to every client.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class Server
{
	static final Map<Integer, PrintWriter> clients = new LinkedHashMap<>();
	static final Random random = new Random();
	static int nextId = 1;
	static int actionId = 0;

	public static void main( String[] args ) throws Exception
	{
		final ServerSocket server = new ServerSocket( Integer.parseInt( args[ 0 ] ), 50, InetAddress.getLoopbackAddress() );

		while ( true )
		{
			final Socket socket = server.accept();
			new Thread( () -> serve( socket ) ).start();
		}
	}

	static void serve( Socket socket )
	{
		int pid = 0;

		try
		{
			final PrintWriter out = new PrintWriter( socket.getOutputStream(), true );
			final BufferedReader in = new BufferedReader( new InputStreamReader( socket.getInputStream() ) );

			synchronized ( clients )
			{
				pid = nextId++;
				out.println( "ID " + pid );

				for ( Map.Entry<Integer, PrintWriter> other : clients.entrySet() )
				{
					out.println( "JOIN " + other.getKey() );
					other.getValue().println( "JOIN " + pid );
				}

				clients.put( pid, out );
			}

			for ( String line = in.readLine(); line != null; line = in.readLine() )
			{
				final String[] request = line.split( " " );

				if ( request[ 0 ].equals( "OPEN" ) )
					spin( pid, Integer.parseInt( request[ 2 ] ), request );
			}
		}
		catch ( Exception e )
		{
			System.out.println( "client " + pid + ": " + e );
		}

		synchronized ( clients )
		{
			clients.remove( pid );
		}
	}

	/** Three rewards whose amounts grow with the strength; a hero only from the client's table. */
	static void spin( int pid, int strength, String[] request )
	{
		synchronized ( clients )
		{
			final StringBuilder spin = new StringBuilder( "SPIN " + pid + " " + ++actionId );

			for ( int i = 0; i < 3; ++i )
			{
				final int type = request.length > 3 ? 1 + random.nextInt( 4 ) : 2 + random.nextInt( 3 );

				switch ( type )
				{
					case 1: spin.append( " 1:" ).append( request[ 3 + random.nextInt( request.length - 3 ) ] ); break;
					case 2: spin.append( " 2:" ).append( strength * ( 2 + random.nextInt( 3 ) ) ); break;
					case 3: spin.append( " 3:" ).append( strength / 2 + 1 + random.nextInt( strength ) ); break;
					default: spin.append( " 4:" ).append( 1 + strength / 30 + random.nextInt( 2 ) ); break;
				}
			}

			for ( PrintWriter client : clients.values() )
				client.println( spin );
		}
	}
}
