package com.evvevik.vlib.example;

import com.evvevik.vlib.VLib;

import standin.host.Host;

/**
 * Loads the mod into the stand-in host, first as a client and then as a dedicated server, and
 * prints what each step of the start produced.
 */
public class Main {

	public static void main(String[] args) {
		// Client first, then dedicated server; each host starts from VLib::new, and its log is
		// printed after start returns.
		run("client", Host.client());
		run("dedicated server", Host.dedicatedServer());
	}

	private static void run(String side, Host host) {
		System.out.println("== " + side);
		host.start(VLib::new);
		host.log().forEach(line -> System.out.println("  " + line));
	}
}
