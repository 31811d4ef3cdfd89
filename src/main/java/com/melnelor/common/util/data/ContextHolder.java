/*
 * Holds the externally visible address parts (scheme, host, port, context path) and the security
 * settings. initialize replaces serverHost with the first host that SocketUtil.testConnect2
 * accepts on serverPort, trying the configured host, then the machine's host name, then the first
 * address of each network interface, and null when none passes. The port, and any preferred host,
 * must therefore be set before initialize.
 */
package com.melnelor.common.util.data;

import com.melnelor.common.util.HardUtil;
import com.melnelor.common.util.SocketUtil;

import java.net.NetworkInterface;
import java.util.List;

/**
 * 对外访问地址：scheme://host:port/contextPath/
 *
 */
public class ContextHolder {
	/**
	 * 是否已初始化
	 */
	private boolean initialized = false;
	/**
	 * 对外的协议
	 */
	private String serverScheme;
	/**
	 * 对外的主机地址
	 */
	private String serverHost;
	/**
	 * 对外的端口
	 */
	private int serverPort;
	/**
	 * 对外的上下文路径
	 */
	private String contextPath;
	/**
	 * 是否已启用安全机制
	 */
	private boolean securityEnabled = false;
	/**
	 * 超级管理员账号
	 */
	private String superAdmin;
	/**
	 * 超级管理员密码
	 */
	private String superPassword;
	
	/**
	 * 初始化
	 */
	public void initialize() {
		serverHost = this.getAvailableHost();
		// Set even when no host was found, so true does not guarantee a non-null serverHost.
		initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public String getServerScheme() {
		return serverScheme;
	}

	public void setServerScheme(String serverScheme) {
		this.serverScheme = serverScheme;
	}

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public boolean isSecurityEnabled() {
		return securityEnabled;
	}

	public void setSecurityEnabled(boolean securityEnabled) {
		this.securityEnabled = securityEnabled;
	}

	public String getSuperAdmin() {
		return superAdmin;
	}

	public void setSuperAdmin(String superAdmin) {
		this.superAdmin = superAdmin;
	}

	public String getSuperPassword() {
		return superPassword;
	}

	public void setSuperPassword(String superPassword) {
		this.superPassword = superPassword;
	}

	private String getAvailableHost() {
		if (serverHost != null && serverHost.length() > 0) {
			// Every candidate is tested on the same serverPort; with the default 0 each test uses
			// port 0.
			if (SocketUtil.testConnect2(serverHost, serverPort)) {
				return serverHost;
			}
		}
		String hostname = HardUtil.getHostName();
		if (hostname != null && hostname.length() > 0) {
			if (SocketUtil.testConnect2(hostname, serverPort)) {
				return hostname;
			}
		}
		List<NetworkInterface> niList = HardUtil.getNetworkInfo();
		for (NetworkInterface ni : niList) {
			// Only the first address of each interface is tried.
			hostname = ni.getInetAddresses().nextElement().getHostAddress();
			if (SocketUtil.testConnect2(hostname, serverPort)) {
				return hostname;
			}
		}
		return null;
	}

	/**
	 * cookie是否需要secure
	 * 
	 * @return
	 */
	public boolean isCookieSecure() {
		// Exact match, so "HTTPS" or a null scheme gives false.
		return "https".equals(this.serverScheme);
	}
}
