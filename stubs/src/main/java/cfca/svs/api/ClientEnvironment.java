/*
 * Stand-in for the maker's signing-server client (not available here): the hosts and port of the
 * signing server.
 */
package cfca.svs.api;

public final class ClientEnvironment {

    static volatile String[] hosts;
    static volatile int port;
    static volatile int connectTimeout;

    private ClientEnvironment() {
    }

    /**
     * @param connectTimeout milliseconds
     * @param extra unused here
     */
    public static void initClientEnvironmentByParam(String[] hosts, String port, String connectTimeout, Object extra) {
        if (hosts == null || hosts.length == 0) {
            throw new IllegalArgumentException("no signing server host");
        }
        ClientEnvironment.hosts = hosts.clone();
        ClientEnvironment.port = Integer.parseInt(port.trim());
        ClientEnvironment.connectTimeout = Integer.parseInt(connectTimeout.trim());
    }
}
