/*
 * Pairs each reminder lead time in minutes with the label shown in the list. The adapters hold
 * labels, and these lookups convert them to minutes for preferences and the server.
 */
package unnamed;

/**
 * 提醒时间
 */
public enum RemindTime {
	TIME0(0, "到时间提醒"), TIME5(5, "提前5分钟提醒"), TIME15(15, "提前15分钟提醒"), TIME30(30,
			"提前30分钟提醒"), TIME60(60, "提前1小时提醒");
	private int minutes;
	private String label;

	private RemindTime(int minutes, String label) {
		this.minutes = minutes;
		this.label = label;
	}

	/**
	 * 将label转成minutes，找不到时返回0
	 */
	public static int minutesByLabel(String label) {
		RemindTime[] values = RemindTime.values();
		for (int i = 0; i < values.length; i++) {
			if (values[i].getLabel().equals(label)) {
				return values[i].minutes;
			}
		}
		return 0;
	}

	/**
	 * 将minutes转成label，找不到时返回null
	 */
	public static String labelByMinutes(int minutes) {
		RemindTime[] values = RemindTime.values();
		for (int i = 0; i < values.length; i++) {
			if (values[i].getMinutes() == minutes) {
				return values[i].label;
			}
		}
		return null;
	}

	/**
	 * @return the minutes
	 */
	public int getMinutes() {
		return minutes;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

}
