/*
 * Pairs each reminder sound's file name, including its .wav or .mp3 extension, with the label
 * shown in the sound list. Preferences and the server receive file names while the list holds
 * labels, so fileNameByLabel links the two. The constant names themselves play no part in those
 * lookups. MusicClickListener treats the first two entries specially: v_000 plays the system
 * default ringtone, and v_001 picks another entry at random, which relies on v_001 staying at
 * index 1.
 */
package unnamed;

/**
 * 音效
 */
public enum SoundType {
	v_000("v_000.wav", "默认铃声"), v_001("v_001.wav", "随机铃声"), v_002(
			"v_002.wav", "蹦极尖叫声音"), v_003("v_003.wav", "冰糖葫芦粽子馒头音效"), v_004(
					"v_004.mp3", "惨叫声音效"), v_005("v_005.mp3", "关门鬼叫"), v_007(
							"v_006.wav", "鬼叫声音"), v_008("v_007.wav",
									"嚎叫哭闹的声音"), v_009("v_008.wav",
											"黄致列的笑声"), v_010("v_009.wav",
													"机关枪疯狂射击的声音"), v_011(
															"v_010.wav",
															"惊悚的笑"), v_012("v_011.wav",
																	"恐怖尖叫声"), v_013(
																			"v_012.wav",
																			"美女尖叫声"), v_014(
																					"v_013.wav",
																					"男人大声嘲笑声"), v_015(
																							"v_014.mp3",
																							"男人尖叫声"), v_016(
																									"v_015.wav",
																									"屁声音效"), v_017(
																											"v_016.mp3",
																											"小苹果mv中女生尖叫声"), v_018(
																													"v_017.wav",
																													"笑疯了"), v_019(
																															"v_018.wav",
																															"学牛叫无厘头搞笑声"), v_020(
																																	"v_019.wav",
																																	"周星驰笑"), v_021(
																																			"v_020.wav",
																																			"啄木鸟伍迪的笑声音效");
	private String fileName;
	private String label;

	private SoundType(String fileName, String label) {
		this.fileName = fileName;
		this.label = label;
	}

	/**
	 * 根据label获取fileName，找不到时返回空字符串
	 */
	public static String fileNameByLabel(String label) {
		SoundType[] values = SoundType.values();
		for (int i = 0; i < values.length; i++) {
			if (values[i].getLabel().equals(label)) {
				return values[i].fileName;
			}
		}
		return "";
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

}
