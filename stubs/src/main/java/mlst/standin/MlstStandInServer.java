package mlst.standin;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * Stand-in for the remote MLST SOAP server, which can't be reached from here: Axis's
 * SimpleAxisServer on a loopback port, serving MlstStandInService from the small data set in
 * mlstdata/. Usage: MlstStandInServer &lt;port&gt;
 */
public class MlstStandInServer {

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: MlstStandInServer <port>");
			System.exit(1);
		}
		SimpleAxisServer server = start(Integer.parseInt(args[0]), false);
		System.out.println("MLST stand-in server: http://localhost:" + server.getServerSocket().getLocalPort() + "/mlst");
	}

	/**
	 * Starts the server on the loopback port (0 picks a free one).
	 * @param daemon whether the server thread lets the JVM exit
	 */
	public static SimpleAxisServer start(int port, boolean daemon) throws Exception {
		SimpleAxisServer server = new SimpleAxisServer();
		server.setMyConfig(new FileProvider(MlstStandInServer.class.getResourceAsStream("/mlst-standin.wsdd")));
		server.setServerSocket(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
		server.start(daemon);
		return server;
	}
}
