package com.zenvito.lagclient;

public final class R {
	
	public static final class layout {
		public static final int debug_layout;
		
		static {
			debug_layout = 2130903055;
		}
	}
	
	public static final class id {
		public static final int text = 2131558535;
	}
}
