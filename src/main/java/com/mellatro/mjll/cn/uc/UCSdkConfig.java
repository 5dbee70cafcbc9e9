/*
 * Holds static, publicly writable SDK identifiers, a server id defaulting to zero, and a debug
 * flag.
 */
package com.mellatro.mjll.cn.uc;

public class UCSdkConfig {
	public static int cpId=30147;
	public static int gameId=549516;
	
	public static int serverId=0;
	
	public static boolean debugMode=false;
}
