package comm.base.net;

/**
 * 服务器设置: 代码里写的每个服务器主机都从这里取.
 * 系统属性 discount.server (主机[:端口], 如 127.0.0.1:8080) 设了就替换所有主机, 没设就用代码写的主机.
 */
public final class ServerSetting {

	public static String host(String namedHost) {
		String server = System.getProperty("discount.server");
		return server == null || server.length() == 0 ? namedHost : server;
	}
}
