/*
 * Holds two public static mutable int counters, both starting at zero.
 */
package com.zalvitra.slowshop.constants;

public class Counters {
	
	public static class Counter {
		public static int count = 0;
		public static int total = 0;
	}
}
