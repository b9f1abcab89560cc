package cn.vellerex.discount.activity;

/**
 * Holds one status value. It starts as "1", and StatusCheckTask treats "0" as success.
 */
final class SettingItem {
	private SystemSetting setting;
	private String value;

	SettingItem(SystemSetting setting) {
		this.setting = setting;
		this.value = "1";
	}

	public final String getValue() {
		return this.value;
	}

	public final void setValue(String value) {
		this.value = value;
	}
}
