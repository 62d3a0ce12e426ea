package seal.eid.cn.sealnfc;

public final class R {
	public static final class string {
		/**
		 * 资源 ID 0x7f0f0033: app_name
		 * 
		 */
		public static final int app_name=0x7f0f0033;
	}
}
