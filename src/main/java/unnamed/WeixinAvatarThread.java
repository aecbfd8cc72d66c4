package unnamed;

import com.velnenor.bean.UserBean;

//新开线程，主要是获取用户头像
class WeixinAvatarThread extends Thread {
    final WeixinLoginTask owner;
    final UserBean bean;

    WeixinAvatarThread(WeixinLoginTask owner, UserBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        // The head image URL goes into userPhoto, which UserLoginTask sends as userPhoto.
        owner.activity.userPhoto = bean.getHeadimgurl();
        //执行登录操作
        new UserLoginTask(owner.activity).execute();
    }
}
