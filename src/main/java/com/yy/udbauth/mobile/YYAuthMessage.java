/*
 * Message ids that YYAuthHandlerMgr puts in Message.what; login events use the 2000xx range.
 */
package com.yy.udbauth.mobile;

public class YYAuthMessage {

    public static class AuthLoginMessage {
        //登陆事件topic

        /**
		 * 注销通知
		 */
		public final static int onLogout = 200001;
		/**
		 * 非法登陆通知
		 */
		public final static int onLoginNGRes = 200002;
		/**
		 * 登陆后登陆用户自己详细信息
		 */
		public final static int onMyInfo = 200003;
		/**
		 * 登陆后登陆用户简单信息，匿名登陆
		 */
		public final static int onMyInfoAnonym = 200004;
		/**
		 * 账户他地登陆通知,下线被T
		 */
		public final static int onKickoff = 200005;
		/**
		 * AP被T，重新建连
		 */
		public final static int onApKickoff = 200006;
    }

    /**
     * onStatus is the only report id whose payload is the status field rather than the event.
     */
    public static class ReportMessage {
        //时事上报事件

		public final static int onStatus = 30003;
    }
}
