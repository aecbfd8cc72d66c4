/*
 * Central place for app-wide settings, shared mutable state and every server endpoint. Static
 * initialisation runs in textual order: the environment fields, then baseUrl, then the static
 * block that picks the base address, then the final URL constants, each built by appending a path
 * to baseUrl. This happens once, when the class loads, so changing currentEnv or the system
 * property afterwards never alters any URL. The other public static fields are read and written
 * elsewhere as global state. prefsName names the SharedPreferences file in which the reminder
 * adapters and listeners keep their choices.
 */
package unnamed;

import com.velnenor.bean.UserBean;

/**
 * 配置类
 */
public class AppConfig {
	/**
	 * These are plain ints that are compared only against currentEnv. They and currentEnv must
	 * stay declared above the static block. A field declared below it would still hold its default
	 * 0 when the block reads it, and 0 equals ENV_DEBUG.
	 */
	public static int ENV_DEBUG = 0;
	public static int ENV_RELEASE = 1;

	/***** 当前环境1:release；0:debug ******/
	public static int currentEnv = ENV_RELEASE;
	// 服务器根地址
	private static String baseUrl = "";
	/**
	 * 根据当前环境选择服务器地址
	 */
	static {
		// baseUrl's empty initialiser runs before this block, so the value assigned here is the
		// one every URL constant below is built from. Moving the baseUrl declaration below the
		// block would reset it to empty afterwards.
		if (currentEnv == ENV_DEBUG) {
			//测试
			baseUrl = "http://203.0.113.10:8888/app";
		} else {
			// 系统属性 velnenor.baseUrl 可指向其他服务器（如本机的替身服务器）
			baseUrl = System.getProperty("velnenor.baseUrl", "http://www.service.example/app");
		}
	}

	// 保存app的配置
	public static String prefsName = "sysconfig";
	// 当前字号（大、中、小等）
	public static String fontSize;
	// 当前的用户对象
	public static UserBean currentUser;
	// 服务器会话JSESSIONID
	public static String sessionId = null;
	public static boolean hasNewVersion = false;
	// 界面是否在后台（onPause后为true）
	public static boolean inBackground = false;
	// 文章从列表打开（articleType）
	public static int articleFromList = 0;
	// 文章从推送打开（articleType）
	public static int articleFromPush = 1;
	/**
	 * 接口相关
	 */
	// 初始化接口地址
	public static final String initUrl = baseUrl + "/user/init.action";
	// 登陆接口地址
	public static final String loginUrl = baseUrl + "/user/login.action";
	// 查询用户信息接口
	public static final String queryUserInfoUrl = baseUrl
			+ "/user/queryUserInfo.action";
	// 编辑用户信息接口
	public static final String editUserInfoUrl = baseUrl
			+ "/user/editUserInfo.action";
	// 首页接口地址
	public static final String queryContentByIdPageUrl = baseUrl
			+ "/content/queryContentByIdPage.action";
	// 分享接口地址
	public static final String articleShareUrl = baseUrl
			+ "/content/share.action";
	// 轮播接口地址
	public static final String queryContentByHdUrl = baseUrl
			+ "/content/queryContentByHd.action";
	// 内容查询列表
	public static final String queryContentListUrl = baseUrl
			+ "/content/queryContentlist.action";
	// 用户添加评论接口地址
	public static final String addCommentUrl = baseUrl
			+ "/comment/addComment.action";
	// 内容详情接口地址
	public static final String queryContentByIdUrl = baseUrl
			+ "/content/queryContentById.action";
	// 查询评论列表接口
	public static final String queryCommentListUrl = baseUrl
			+ "/comment/queryCommentlist.action";
	// 查询评论详情接口
	public static final String queryCommentByIdUrl = baseUrl
			+ "/comment/queryCommentById.action";
	// 微信登陆接口
	public static final String wxLoginUrl = baseUrl + "/user/wxlogin.action";
	// 评论点击数接口
	public static final String editPCountUrl = baseUrl
			+ "/comment/editPCount.action";
	// 提醒 -- 查询提醒类型接口
	public static final String queryItemTypeUrl = baseUrl
			+ "/remind/queryItemType.action";
	// 查询内容类型接口
	public static final String queryContentTypeUrl = baseUrl
			+ "/content/queryContentType.action";
	// 提醒 -- 查询自己的提醒接口
	public static final String queryItemUrl = baseUrl
			+ "/remind/queryItem.action";
	// 提醒 -- 查询推荐提醒接口
	public static final String queryRecommendItemsUrl = baseUrl
			+ "/remind/queryRecommendItems.action";
	// 提醒 -- 查询提醒详情的接口
	public static final String queryItemDetailUrl = baseUrl
			+ "/remind/queryItemDetail.action";
	// 提醒 -- 设置提醒接口
	public static final String setRemindTimeUrl = baseUrl
			+ "/remind/setRemindTime.action";
	// 提醒 -- 设置选项接口,主要是用于设置推送提醒时间和提醒音效
	public static final String setOptionsUrl = baseUrl
			+ "/remind/setOptions.action";
	// 意见反馈接口
	public static final String feedBackUrl = baseUrl
			+ "/user/feedBack.action";
	// 下载页地址
	public static final String downUrl = baseUrl + "/down.jsp";
	// Logo图片地址
	public static final String logoUrl = baseUrl + "/logo/zhi.png";

}
