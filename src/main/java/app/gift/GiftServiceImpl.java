/*
 * Implements the gift service on top of a request sender and a shared callback registry. Each
 * outgoing call resolves its app id and channel, builds a protocol request with a fresh seq from
 * IdGenerator, sends it and registers the caller's callback under that seq. onResponseData later
 * routes each reply by command number to a handler that builds a result and dispatches success or
 * failure to that seq, usually followed by a stat report. Pushed unicast and broadcast data are
 * routed by uri to handlers that parse the payload and post listener notifications on the main
 * looper. Gift lists live in GiftCacheManager, which loadAllGift reads and onPropsByAppResponse
 * refreshes, with mPending linking each outstanding list request to its cache key.
 */
package app.gift;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.concurrent.IdGenerator;
import app.core.data.BaseRequest;
import app.core.data.BroadcastData;
import app.core.data.ProtocolResponse;
import app.core.data.UnicastData;
import app.core.log.AppLogger;
import app.core.service.DataReceiver;
import app.core.service.GiftSender;
import app.core.stat.ServiceConfig2;
import app.core.stat.StatReport.StatData;
import app.gift.model.AccountInfo;
import app.gift.model.GiftBagAcquireMessage;
import app.gift.model.GiftBagAddMessage;
import app.gift.model.GiftBroadcastInfo;
import app.gift.model.GiftComboFinishInfo;
import app.gift.model.GiftInfo;
import app.gift.model.GiftRecord;
import app.gift.model.MultiGiftInfo;
import app.gift.model.GiftRankList.GiftRankItem;
import app.props.model.AccountSpec;
import app.props.model.CouponStoreParams;
import app.props.model.ExchangeSpec;
import app.props.model.ItemOrder;
import app.props.model.ItemSpec;
import app.props.model.OrderDetail;
import app.props.model.PageResult;
import app.props.model.PeriodSpec;
import app.props.model.PropsSpec;
import app.gift.parse.GiftBagParser;
import app.gift.parse.GiftInfoParser;
import app.gift.protocol.AccountInfoResponse;
import app.gift.protocol.CouponStoreRequest;
import app.gift.protocol.CouponStoreResponse;
import app.gift.protocol.GetGiftBagRequest;
import app.gift.protocol.GetGiftBagResponse;
import app.gift.protocol.GetPropsByAppIdRequest;
import app.gift.protocol.GetPropsByAppIdResponse;
import app.gift.protocol.GetRecvPropsListResponse;
import app.gift.protocol.GetUserPropsRequest;
import app.gift.protocol.GetUserPropsResponse;
import app.gift.protocol.GetUserReceivePropsAmountRequest;
import app.gift.protocol.RankEntranceRequest;
import app.gift.protocol.RankEntranceResponse;
import app.gift.protocol.SendGiftToMultiUserRequest;
import app.gift.protocol.SendGiftToMultiUserResponse;
import app.gift.protocol.SendGiftToUserResponse;
import app.gift.protocol.ToInfoRequest;
import app.gift.protocol.UseItemRequest;
import app.gift.report.GiftReporter;
import app.gift.report.GiftReporterImpl;
import app.gift.result.CouponStoreData;
import app.gift.result.GetGiftBagInfoResult;
import app.gift.result.GiftBundleInfo;
import app.gift.result.LoadAllGiftAltResult;
import app.gift.result.LoadAllGiftResult;
import app.gift.result.LoadPackageGiftResult;
import app.gift.result.RankListResult;
import app.gift.result.SendGiftResult;

import com.yy.mobile.framework.revenuesdk.gift.IGiftService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts both as the outgoing API and as the DataReceiver the transport calls with replies, pushes
 * and errors, so one instance sees both ends of every request it sends.
 */
public class GiftServiceImpl implements IGiftService,DataReceiver{
    /**
     * Receives stat events after replies; every report site checks it for null first, so
     * registerGiftReporter(null) turns reporting off.
     */
    public GiftReporter reporter;

    /**
     * Gift lists keyed by (usedChannel, liveCategory) in every call here, plus the md5 hash that
     * loadAllGift sends with list requests.
     */
    public GiftCacheManager giftCache;
    /**
     * Transport for requests; when it is null, sendRequest drops the request without registering
     * its callback.
     */
    public GiftSender sender;

    /**
     * Default app id and channel, used by each request builder whenever the matching field in its
     * params is 0.
     */
    public int appId;
    public int usedChannel;
    public String countryCode, appVersion, deviceId;
    public Context context;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // listener notifications are posted on the main looper
    public List<GiftPushListener> listeners = new ArrayList<>();
    /**
     * Set by setCurrentUsedChannel and read only by the three broadcast handlers for gift lookup;
     * it never changes the usedChannel default used for requests.
     */
    public int currentChannel;
    /**
     * Backed by the HandlerThread started in the constructor and handed only to GiftCacheManager.
     */
    public Handler workHandler;


    /**
     * sdkVersion and serviceConfig are used only to build the default reporter; countryCode goes
     * both to the field and to that reporter.
     */
    public GiftServiceImpl(int appId, int usedChannel, String countryCode, String sdkVersion, String appVersion, String deviceId, GiftSender sender, Context ctx, ServiceConfig2 serviceConfig) {
        this.appId = appId;
        this.usedChannel = usedChannel;

        this.context = ctx;
        this.countryCode = countryCode;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        HandlerThread thread = new HandlerThread("Revenue_GiftServiceImpl");
        // start must come before getLooper, which returns null for a thread that has not started,
        // so the cache would get no working handler.
        thread.start();
        // the gift data processing happens on specific thread
        workHandler = new Handler(thread.getLooper());
        // The cache is built after workHandler exists so it receives the worker looper rather than
        // null.
        giftCache = new GiftCacheManager(appId, context, workHandler, usedChannel);
        reporter = new GiftReporterImpl(serviceConfig, sdkVersion, countryCode);

        this.sender = sender;
    }

    /**
     * sends the request through the sender and, when a callback is given,
     * registers it in the {@link GiftCallbackRegistry} under the request seq
     *
     * @param seq request sequence number the callback is registered under
     * @param req request payload
     * @param ids ids attached to the request
     * @param cb  result callback, may be null
     */
    public final void sendRequest(String seq, BaseRequest req, ArrayList<Integer> ids, GiftResultCallback cb) {
        // Without a sender the method returns before registration, so the callback is never stored
        // and no reply or onError can reach it.
        if (sender == null) {
            return;
        }
        // req.build() produces the payload; ids are passed through unchanged and may be null, as
        // queryUserCouponStore passes.
        sender.send(appId, seq, ids, req.build());
        // Registering by seq is what lets the on...Response handlers and onError reach this
        // callback later through dispatchResult or dispatchFailure.
        if (cb != null) {
            GiftCallbackRegistry.getInstance().register(seq, cb);
        }
    }

    /*-------------------入栈事件接口--------------*/
    @Override
    public void addGiftEventCallback(@NonNull GiftPushListener callback) {
        // The contains check keeps each listener in the list once, so it is notified once per
        // event even if added repeatedly.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    /**
     * Parsing runs on the calling thread and only the listener loop moves to the main looper; app
     * id and channel come from the push itself, not from this service's defaults.
     */
    public final void notifyUnicastGift(UnicastData data) {
        GiftBagAddMessage msg = GiftBagParser.parseGiftBagAdd(data.getPayload());
        mainHandler.post(() -> {
            for (GiftPushListener listener : listeners) {
                listener.onGiftBagAdd(data.getAppId(), data.getUsedChannel(), msg);
            }
        });
    }

    /**
     * Same shape as notifyUnicastGift, but the payload is parsed as AccountInfo and delivered
     * through onGiftMessage.
     */
    public final void notifyUnicastMultiGift(UnicastData data) {
        AccountInfo msg = GiftBagParser.parseAccountInfo(data.getPayload());
        mainHandler.post(() -> {
            for (GiftPushListener listener : listeners) {
                listener.onGiftMessage(data.getAppId(), data.getUsedChannel(), msg);
            }
        });
    }

    @Override
    public void clearAllGiftCache() {
        // Drops every cached list, so the next loadAllGift for any key goes to the network.
        giftCache.clearAll();
    }

    @Override
    public void clearGiftCacheByChannelAndCategoryId(int channelId, int liveCategory) {
        // Removes only the list under this channel and category, the same key getAllGift and
        // loadAllGift read.
        giftCache.removeGift(channelId, liveCategory);
    }

    @Override
    public GiftInfo findGiftById(int gifId) {
        // Looks up the cache's default gift set without any channel.
        return giftCache.getDefaultGift(gifId);
    }

    @Override
    public List<GiftInfo> getAllChannelGift() {
        // Returns a new empty list on every call; the cache is not consulted.
        return new ArrayList<>();
    }

    @Override
    public List<GiftInfo> getAllGift(int channelId) {
        // Category 0 is the default when none is given.
        return getAllGift(channelId, 0);
    }

    @Override
    public GiftInfo findGiftById(int giftId, int channelId) {
        // Channel-scoped lookup, also used by the props-reply and broadcast handlers.
        return giftCache.getGift(giftId, channelId);
    }

    @Override
    public List<GiftInfo> getAllGift(int channelId, int liveCategory) {
        return giftCache.getGiftList(channelId, liveCategory);
    }

    @Override
    public void getGiftBagInfo(@NonNull ItemSpec params, @NonNull GiftResultCallback<GetGiftBagInfoResult> callback) {
        // The log shows this service's defaults, not the resolved values computed below.
        AppLogger.info("GiftServiceImpl", "getGiftBagInfo: appId = %d, usedChannel = %d", appId, usedChannel);

        // Zero falls back to the defaults: e.g. kind 0 and level 5 sends the constructor appId
        // with channel 5.
        int appId0 = params.kind == 0 ? this.appId : params.kind;
        int usedChannel0 = params.level == 0 ? this.usedChannel : params.level;

        GetGiftBagRequest request = new GetGiftBagRequest();
        // This seq ties the reply from onGiftBagResponse to the callback registered in
        // sendRequest.
        request.seq = IdGenerator.nextId();
        request.appId = appId0;
        request.uid = params.amount;
        request.usedChannel = usedChannel0;
        request.giftPropId = params.period;
        request.currencyType = params.limit;
        request.actId = params.flag;
        sendRequest(request.seq, request, params.ids, callback);
    }


    @Override
    public void getRankEntranceInfo(@NonNull ExchangeSpec params, @NonNull GiftResultCallback<RankListResult> callback) {
        AppLogger.info("GiftServiceImpl", "getRankEntranceInfo: appId = %d, usedChannel = %d, uid = %d", appId, usedChannel, params.id);

        // type and status pick app id and channel, with 0 meaning the service defaults.
        int appId0 = params.type == 0 ? this.appId : params.type;
        int usedChannel0 = params.status == 0 ? this.usedChannel : params.status;

        RankEntranceRequest request = new RankEntranceRequest();
        request.seq = IdGenerator.nextId();
        request.uid = params.id;
        request.appId = appId0;
        request.usedChannel = usedChannel0;
        request.code = params.name;
        request.rtype = params.icon;
        request.ctype = params.url;
        request.latest = params.enabled;
        request.size = params.sort;
        request.timeParam = params.level;
        sendRequest(request.seq, request, params.ids, callback);
    }

    @Override
    public void getToInfo(@NonNull PeriodSpec params, @NonNull GiftResultCallback<GiftBundleInfo> callback) {
        AppLogger.info("GiftServiceImpl", "getToInfo: appId = %d, usedChannel = %d, uid = %d", appId, usedChannel, params.startTime);

        // currencyType and amount pick app id and channel; startTime, endTime and updateTime
        // supply uid, sid and ssid.
        int appId0 = params.currencyType == 0 ? this.appId : params.currencyType;
        int usedChannel0 = params.amount == 0 ? this.usedChannel : params.amount;

        ToInfoRequest request = new ToInfoRequest();
        request.seq = IdGenerator.nextId();
        request.uid = params.startTime;
        request.sid = params.endTime;
        request.ssid = params.updateTime;
        request.appId = appId0;
        request.usedChannel = usedChannel0;
        // The callback expects the GiftBundleInfo that onToInfoResponse builds from the reply.
        sendRequest(request.seq, request, params.ids, callback);
    }

    @Override
    public void loadAllGift(@NonNull ItemOrder params, @NonNull GiftResultCallback<LoadAllGiftResult> callback, boolean force) {
        AppLogger.info("GiftServiceImpl", "loadAllGift: appId = %d, usedChannel = %d, uid = %d, liveCategoryId = %d", params.type, params.count, params.startTime, params.level);

        // type and count pick app id and channel; params.level is the live category used both for
        // the cache key and the request.
        int appId0 = params.type == 0 ? this.appId : params.type;
        int usedChannel0 = params.count == 0 ? this.usedChannel : params.count;

        // The cache is read with the resolved channel, so e.g. count 0 and level 3 checks the list
        // under (this.usedChannel, 3).
        List<GiftInfo> cache = giftCache.getGiftList(usedChannel0, params.level);
        // A request goes out when forced or when nothing is cached; otherwise the callback runs
        // synchronously on the caller's thread and no seq is created.
        if (force || cache == null || cache.isEmpty()) {
            GetPropsByAppIdRequest request = new GetPropsByAppIdRequest();
            request.seq = IdGenerator.nextId();
            request.uid = params.startTime;
            request.appId = appId0;
            request.usedChannel = usedChannel0;
            request.sid = params.endTime;
            request.ssid = params.amount;
            request.recvUid = params.limit;
            request.filterPropsTypes = params.name;
            request.countryCode = params.code;
            request.liveCategoryId = params.level;
            // The stored hash for this key is sent along; onPropsByAppResponse keeps the cached
            // list when the reply's compressData is empty.
            request.lastMd5Hash = giftCache.getMd5Hash(usedChannel0, request.liveCategoryId);
            // Forcing replaces the stored hash with an empty one even when a list is cached.
            if (force) {
                request.lastMd5Hash = "";
            }
            request.clientVersion = params.remark;
            sendRequest(request.seq, request, params.ids, callback);

            // The pending entry is written after sending; onPropsByAppResponse removes it by seq
            // and, on failure, uses its channel and category to reload the cache.
            mPending.put(request.seq, new Pair<>(request.usedChannel, request.liveCategoryId));
        } else {
            // The cached answer reports this service's appId and usedChannel rather than the
            // resolved values, and sets no tag.
            LoadAllGiftResult ret = new LoadAllGiftResult();
            ret.appId = this.appId;
            ret.channelId = this.usedChannel;
            ret.giftList = cache;
            callback.onSuccess(ret);
        }
    }

    @Override
    public void loadPackageGift(@NonNull PropsSpec params, @NonNull GiftResultCallback<LoadPackageGiftResult> callback) {
        AppLogger.info("GiftServiceImpl", "loadPackageGift: appId = %d, usedChannel = %d, uid = %d", params.type, params.count, params.startTime);

        // type and count pick app id and channel; the reply is turned into gift objects by
        // onGetUserPropsResponse.
        int appId0 = params.type == 0 ? this.appId : params.type;
        int usedChannel0 = params.count == 0 ? this.usedChannel : params.count;

        GetUserPropsRequest request = new GetUserPropsRequest();
        request.seq = IdGenerator.nextId();
        request.uid = params.startTime;
        request.sid = params.endTime;
        request.ssid = params.expireTime;
        request.appId = appId0;
        request.usedChannel = usedChannel0;
        sendRequest(request.seq, request, params.ids, callback);
    }

    @Override
    public void loadReceiveGiftAmount(@NonNull AccountSpec params, @NonNull GiftResultCallback<LoadAllGiftAltResult> callback) {
        AppLogger.info("GiftServiceImpl", "loadReceiveGiftAmount: appId = %d, usedChannel = %d, uid = %d", params.kind, params.status, params.createTime);

        // kind and status pick app id and channel; params.amount is sent as the anchor uid.
        int appId0 = params.kind == 0 ? this.appId : params.kind;
        int usedChannel0 = params.status == 0 ? this.usedChannel : params.status;

        GetUserReceivePropsAmountRequest request = new GetUserReceivePropsAmountRequest();
        request.seq = IdGenerator.nextId();
        request.uid = params.createTime;
        request.sid = params.updateTime;
        request.ssid = params.expireTime;
        request.appId = appId0;
        request.usedChannel = usedChannel0;
        request.anchorUid = params.amount;
        // The callback expects the LoadAllGiftAltResult that onReceivePropsAmountResponse builds.
        sendRequest(request.seq, request, params.ids, callback);
    }

    @Override
    public void queryUserCouponStore(@NonNull CouponStoreParams params, @NonNull GiftResultCallback<CouponStoreData> callback) {
        AppLogger.info("GiftServiceImpl", "queryUserCouponStore: appId = %d, usedChannel = %d", appId, usedChannel);
        // The seq is generated here and handed to both params and sendRequest, because the request
        // is built from params rather than set field by field.
        String seq = IdGenerator.nextId();
        CouponStoreRequest request = new CouponStoreRequest(params);
        // the params keep the seq the callback is registered under
        params.setSeq(seq);
        // No ids are passed for this request.
        sendRequest(seq, request, null, callback);
    }

    @Override
    public void registerGiftReporter(GiftReporter reporter) {
        // Replaces the default reporter built in the constructor; any value, including null, takes
        // effect for all later replies.
        this.reporter = reporter;
    }

    /**
     * Maps a gift-list request seq to its (usedChannel, liveCategoryId); written only by
     * loadAllGift and removed only by onPropsByAppResponse.
     */
    public Map<String, Pair<Integer, Integer>> mPending = new HashMap<>();

    @Override
    public void removeGiftEventCallback(@NonNull GiftPushListener callback) {
        // Removes one matching entry; an unknown listener leaves the list unchanged.
        if (listeners.contains(callback)) {
            listeners.remove(callback);
        }
    }

    @Override
    public void sendGiftToMultiUser(@NonNull PageResult params, @NonNull GiftResultCallback<SendGiftResult> callback) {

        // page and pageSize pick app id and channel, with 0 meaning the service defaults.
        int appId0 = params.page == 0 ? this.appId : params.page;
        int usedChannel0 = params.pageSize == 0 ? this.usedChannel : params.pageSize;

        SendGiftToMultiUserRequest request = new SendGiftToMultiUserRequest();
        request.seq = IdGenerator.nextId();
        // startTime serves as both uid and senderUid, so the sender is always the requesting user.
        request.uid = params.startTime;
        request.sid = params.endTime;
        request.ssid = params.maxTime;
        request.appId = appId0;
        request.usedChannel = usedChannel0;

        // total carries the gift id and pageNo the count sent.
        request.propsId = params.total;

        request.count = params.pageNo;
        request.senderUid = params.startTime;
        request.nickName = params.keyword;

        // orderBy, cursor, token and nextKey carry expand and the pay gateway order id, way and
        // extra info.
        request.expand = params.orderBy;
        request.payGateOrderId = params.cursor;
        request.payWay = params.token;

        request.payAdditionInfo = params.nextKey;
        boolean freeGift = params.hasMore;

        // The receiver list is passed through as given; the reply is handled by
        // onMultiSendResponse.
        request.recverUsers = params.items;

        sendRequest(request.seq, request, params.ids, callback);
    }

    @Override
    public void sendGiftToUser(@NonNull OrderDetail params, @NonNull GiftResultCallback<SendGiftResult> callback) {
        AppLogger.info("GiftServiceImpl", "loadPackageGift: appId = %d, usedChannel = %d, senderUid = %d, reciverUid = %d", appId, usedChannel, params.createTime, params.amount);
        // All request building is done in dispatchSendToUser; this method adds only the log line.
        dispatchSendToUser(params, callback);
    }

    @Override
    public void setCountryCode(String code) {
        // Only the field changes; the reporter keeps the string it received in the constructor.
        countryCode = code;
    }

    @Override
    public void setCurrentUsedChannel(int usedChannel) {
        // Affects only broadcast gift lookups; request defaults still use usedChannel.
        this.currentChannel = usedChannel;
    }


    /**
     * On success each owned-props item is matched to a cached gift; items whose id is not cached
     * for the reply's channel are dropped from the result.
     */
    public final void onGetUserPropsResponse(GetUserPropsResponse response) {
        StatData statData = new StatData();
        statData.uid = response.getUid();
        if (response.getResult() == 1) {//成功
            AppLogger.info("GiftServiceImpl", "onGetUserPropsResponse: uid = %d, appId = %d, usedChannel = %d",
                    response.getUid(), response.getAppId(), response.getUsedChannel());
            // 发起回调
            List<GiftInfo> packageResult = new ArrayList<>();
            // A null item list yields a successful empty package list rather than a failure.
            if (response.getPropsInfo().items != null) {
                for (GiftRankItem item : response.getPropsInfo().items) {
                    // item.rank is used as the gift id, looked up in the reply channel's cache.
                    GiftInfo gift = findGiftById(item.rank, response.getUsedChannel());
                    if (gift != null) {
                        // item.uid is written to price and item.value to type on the looked-up
                        // gift object.
                        gift.price = item.uid;
                        gift.type = item.value;
                        packageResult.add(gift);
                    }
                }
            }
            LoadPackageGiftResult res = new LoadPackageGiftResult();
            // The result carries this service's defaults, not the app id and channel from the
            // reply.
            res.appId = appId;
            res.channelId = usedChannel;
            res.packageGiftList = packageResult;
            GiftCallbackRegistry.getInstance().dispatchResult(response.getSeq(), res);
            // Stat code 36 marks a successful bag list fetch and 37 below marks a failure, both
            // reported through reportGiftBagList.
            if (reporter != null) {
                statData.code = "36";
                statData.description = "拉取包裹礼物成功";
                statData.result = response.getResult() + "";
                statData.message = response.getMessage();
                reporter.reportGiftBagList(statData);
            }
        } else {
            AppLogger.error("GiftServiceImpl", "onGetUserPropsResponse fail reason = %s", response.getMessage());
            // 发起回调
            GiftCallbackRegistry.getInstance().dispatchFailure(response.getSeq(), response.getResult(), response.getMessage());
            if (reporter != null) {
                statData.code = "37";
                statData.description = "拉取包裹礼物失败";
                statData.result = response.getResult() + "";
                statData.message = response.getMessage();
                reporter.reportGiftBagList(statData);
            }
        }
    }

    public final void onToInfoResponse(AccountInfoResponse response) {
        // Only result 1 counts as success here; any other value goes to the failure callback with
        // the reply's message.
        if (response.getResult() == 1) {
            // The bundle packs account, owned props, account period lists and the minimum amount
            // limit in that order.
            GiftBundleInfo bundle = new GiftBundleInfo(
                    response.getAccountList(),
                    response.getUserPropsList(),
                    response.getAccountPeriodList(),
                    response.getMinAmountLimit());
            GiftCallbackRegistry.getInstance().dispatchResult(response.getSeq(), bundle);
        } else {
            AppLogger.error("GiftServiceImpl", "onToInfoResponse fail reason = %s", response.getMessage());

            GiftCallbackRegistry.getInstance().dispatchFailure(response.getSeq(), response.getResult(), response.getMessage());
        }
    }


    public final void onMultiSendResponse(SendGiftToMultiUserResponse response) {
        StatData statData = new StatData();
        statData.uid = response.getUid();
        String seq = response.getSeq();
        int result = response.getResult();
        String message = response.getMessage();

        GiftRecord resInfo = new GiftRecord();
        response.getPropsId();
        response.getCount();
        response.getSenderUid();
        response.getSenderNickName();
        // The receiver uid is stored in resInfo.deviceId and the buy count in resInfo.multi.
        resInfo.deviceId = response.getRecverUid();
        resInfo.confirmUrl = response.getConfirmUrl();
        resInfo.multi = response.getBuyCount();

        // Result -10 is handled exactly like 1, giving the success callback and success stats.
        if (result == 1 || result == -10) {
            SendGiftResult ret = new SendGiftResult();
            ret.appId = appId;
            // The result carries this service's defaults, not values from the reply.
            ret.channelId = usedChannel;
            ret.resInfo = resInfo;

            // 调用成功回调
            GiftCallbackRegistry.getInstance().dispatchResult(seq, ret);
            if (reporter != null) {
                statData.code = "32";
                statData.description = "赠送礼物给多个用户成功";
                statData.result = result + "";
                statData.message = message;
                reporter.reportSendToMulti(statData);
                // The same StatData is reused, so this second report keeps the result and message
                // set above and only code and description change.
                statData.code = "202";
                statData.description = "赠送礼物给多人成功";
                reporter.reportSendSuccess(statData);
            }
        } else {
            // 调用失败回调
            GiftCallbackRegistry.getInstance().dispatchFailure(seq, result, message);
            if (reporter != null) {
                // Failure sends code 33 to reportSendToMulti and then code 203 to
                // reportSendSuccess, again reusing one StatData.
                statData.code = "33";
                statData.description = "赠送礼物给多个用户失败";
                statData.result = result + "";
                statData.message = message;
                reporter.reportSendToMulti(statData);

                statData.code = "203";
                statData.description = "赠送礼物给多人成功";
                reporter.reportSendSuccess(statData);
            }
        }
    }

    /**
     * 我的礼物数量接口ack回调
     */
    public final void onReceivePropsAmountResponse(GetRecvPropsListResponse response) {
        // Only result 1 counts as success; the received-props list from the reply is passed to the
        // caller without filtering.
        if (response.getResult() == 1) {//成功
            AppLogger.info("GiftServiceImpl",
                    "onGetUserReceivePropsAmountResponse: uid = %d, appId = %d, usedChannel = %d",
                    response.getUid(), response.getAppId(), response.getUsedChannel());

            LoadAllGiftAltResult res = new LoadAllGiftAltResult();
            res.appId = appId;
            res.channelId = usedChannel;
            res.giftList = response.getRecvPropsList();

            GiftCallbackRegistry.getInstance().dispatchResult(response.getSeq(), res);
        } else {
            AppLogger.error("GiftServiceImpl", "onGetUserReceivePropsAmountResponse fail reason = %s", response.getMessage());
            // 发起回调
            GiftCallbackRegistry.getInstance().dispatchFailure(response.getSeq(), response.getResult(), response.getMessage());
        }
    }

    /**
     * 查询用户卡券仓库
     */
    public final void onCouponStoreResponse(CouponStoreResponse response) {
        AppLogger.info("GiftServiceImpl", "onGetUserCouponStoreResponse: uid = %d, appId = %d, result = %d, message = %s",
                response.getUid(), response.getAppId(), response.getResult(), response.getMessage());
        // Success is decided by isSuccess on the reply rather than by comparing the result code to
        // 1 as the other handlers do.
        if (response.isSuccess()) {
            GiftCallbackRegistry.getInstance().dispatchResult(response.getSeq(), response.getData());
        } else {
            GiftCallbackRegistry.getInstance().dispatchFailure(response.getSeq(), response.getResult(), response.getMessage());
        }
    }

    public final void dispatchSendToUser(OrderDetail params, GiftResultCallback<SendGiftResult> callback) {

        // orderType and status pick app id and channel, with 0 meaning the service defaults.
        int appId0 = params.orderType == 0 ? this.appId : params.orderType;
        int usedChannel0 = params.status == 0 ? this.usedChannel : params.status;

        UseItemRequest request = new UseItemRequest();
        request.seq = IdGenerator.nextId();
        // createTime serves as both uid and senderUid.
        request.uid = params.createTime;
        request.sid = params.payTime;
        request.ssid = params.refundTime;
        request.appId = appId0;
        request.usedChannel = usedChannel0;

        // count carries the gift id and payType the number sent.
        request.propsId = params.count;

        request.count = params.payType;
        request.senderUid = params.createTime;
        request.senderNickname = params.title;

        // amount fills both recverUid and anchorUid, while expireTime and detail name the real
        // receiver.
        request.recverUid = params.amount;
        request.recverNickname = params.subject;
        request.realRecverUid = params.expireTime;
        request.realRecverNickname = params.detail;

        request.anchorUid = params.amount;
        request.expand = params.remark;
        // finished marks the order as paid; channel, tradeNo and payUrl carry the pay gateway
        // order id, way and extra info.
        request.paid = params.finished;
        request.payGateOrderId = params.channel;
        request.payWay = params.tradeNo;
        request.payAdditionInfo = params.payUrl;

        // This request passes params.tags, not ids, to the sender.
        sendRequest(request.seq, request, params.tags, callback);
    }


    public final void onSendGiftResponse(SendGiftToUserResponse response) {
        StatData statData = new StatData();
        statData.uid = response.getUid();
        String seq = response.getSeq();
        int result = response.getResult();
        String message = response.getMessage();

        GiftRecord resInfo = new GiftRecord();
        response.getPropsId();
        response.getCount();
        response.getSenderUid();
        response.getSenderNickname();
        // The receiver uid goes to resInfo.deviceId and the real receiver uid to resInfo.appId.
        resInfo.deviceId = response.getRecverUid();
        response.getRecverNickname();
        resInfo.appId = response.getRealRecverUid();
        response.getRealRecverNickname();
        resInfo.expand = response.getExpand();
        resInfo.confirmUrl = response.getConfirmUrl();
        resInfo.multi = response.getBuyCount();
        response.getOrderId();

        // As in onMultiSendResponse, -10 takes the success path together with 1.
        if (result == 1 || result == -10) {
            SendGiftResult ret = new SendGiftResult();
            ret.appId = appId;
            ret.channelId = usedChannel;
            ret.resInfo = resInfo;

            // 调用成功回调
            GiftCallbackRegistry.getInstance().dispatchResult(seq, ret);
            if (reporter != null) {
                // Stat codes 30 and 200 go out on success, 31 and 201 on failure, each pair
                // sharing one StatData.
                statData.code = "30";
                statData.description = "赠送礼物给单个用户成功";
                statData.result = result + "";
                statData.message = message;
                reporter.reportSendToUser(statData);

                statData.code = "200";
                statData.description = "赠送礼物给个人成功";
                reporter.reportSendSuccess(statData);
            }
        } else {
            // 调用失败回调
            GiftCallbackRegistry.getInstance().dispatchFailure(seq, result, message);

            if (reporter != null) {
                statData.code = "31";
                statData.description = "赠送礼物给单个用户失败";
                statData.result = result + "";
                statData.message = message;
                reporter.reportSendToUser(statData);

                statData.code = "201";
                statData.description = "赠送礼物给个人成功";
                reporter.reportSendSuccess(statData);
            }
        }
    }

    public final void onGiftBagResponse(GetGiftBagResponse response) {
        // Only result 1 counts as success; the reply's bag fields are copied one by one into the
        // result.
        if (response.getResult() == 1) {//成功
            AppLogger.error("GiftServiceImpl", "onGetGiftBagResponse success");
            GetGiftBagInfoResult giftBagResult = new GetGiftBagInfoResult();
            giftBagResult.firstCharge = response.isFirstCharge();
            giftBagResult.hasBuy = response.isHasBuy();
            giftBagResult.purchasedNum = response.getPurchasedNum();
            giftBagResult.giftBags = response.getGiftBags();
            giftBagResult.beginTime = response.getBeginTime();
            giftBagResult.endTime = response.getEndTime();
            giftBagResult.currentActivityConf = response.getCurrentActivityConf();
            GiftCallbackRegistry.getInstance().dispatchResult(response.getSeq(), giftBagResult);
        } else {
            AppLogger.error("GiftServiceImpl", "onGetGiftBagResponse fail reason = %s", response.getMessage());
            // 发起回调
            GiftCallbackRegistry.getInstance().dispatchFailure(response.getSeq(), response.getResult(), response.getMessage());

        }
    }

    public final void onRankEntranceResponse(RankEntranceResponse response) {
        // Only result 1 counts as success; the ranks are passed straight into RankListResult.
        if (response.getResult() == 1) {//成功
            AppLogger.error("GiftServiceImpl", "onRankEntranceResponse success");
            // 发起回调
            RankListResult rankListResult = new RankListResult(response.getRanks());
            GiftCallbackRegistry.getInstance().dispatchResult(response.getSeq(), rankListResult);

        } else {
            AppLogger.error("GiftServiceImpl", "onGetUserPropsResponse fail reason = %s", response.getMessage());
            // 发起回调
            GiftCallbackRegistry.getInstance().dispatchFailure(response.getSeq(), response.getResult(), response.getMessage());

        }
    }

    public final void onPropsByAppResponse(GetPropsByAppIdResponse response) {
        StatData statData = new StatData();
        statData.uid = response.getUid();
        // The pending entry is removed before the result is checked, so each reply clears its seq
        // whether it succeeds or fails.
        Pair<Integer, Integer> pair = mPending.remove(response.getSeq());
        if (response.getResult() == 1) {//成功
            // Starts from the cached list for the reply's channel and category, which is what the
            // caller gets when the data is unchanged.
            List<GiftInfo> res = giftCache.getGiftList(response.getUsedChannel(), response.getLiveCategoryId());
            // Empty compressData keeps the cached list; any other value replaces res with the new
            // list and stores it with its url prefix, compressed data and md5.
            if ("".equals(response.getCompressData())) {
                AppLogger.error("GiftServiceImpl", "onGetPropsByAppIdResp : md5Hash not change");
            } else {
                res = response.getPropList();
                // An empty list is cached without an md5 version, so the next request for this key
                // carries no stored hash.
                giftCache.cacheGiftInfo(response.getUsedChannel(),
                        response.getLiveCategoryId(),
                        response.getPropList(),
                        response.getUrlPrefix(),
                        response.getCompressData(),
                        res.isEmpty() ? "" : response.getMd5Version());
            }

            // If nothing was cached and the data was unchanged, res is null and becomes an empty
            // list, so the callback never receives null.
            if (res == null) {
                res = new ArrayList<>();
            }

            // 发起回调
            LoadAllGiftResult loadAllGiftResult = new LoadAllGiftResult();
            loadAllGiftResult.appId = appId;
            // Unlike the cached path in loadAllGift, the channel here comes from the reply, and
            // the reply's expand becomes the tag.
            loadAllGiftResult.channelId = response.getUsedChannel();
            loadAllGiftResult.giftList = res;
            loadAllGiftResult.tag = response.getExpand();
            GiftCallbackRegistry.getInstance().dispatchResult(response.getSeq(), loadAllGiftResult);
            if (reporter != null) {
                statData.code = "34";
                statData.description = "拉取所有礼物成功";
                statData.result = response.getResult() + "";
                statData.message = response.getMessage();
                reporter.reportPropsList(statData);
            }
        } else {
            // With a pending entry the cache reloads that key; a reply for an unknown seq has no
            // entry and reloads nothing.
            if (pair != null) {
                giftCache.loadGiftCache(pair.first, pair.second);
            }
            // Failure dispatch happens before logging and reporting, matching the order used by
            // the other handlers.
            GiftCallbackRegistry.getInstance().dispatchFailure(response.getSeq(), response.getResult(), response.getMessage());
            AppLogger.error("GiftServiceImpl", "GetPropsByAppIdResp fail reason = %s", response.getMessage());

            if (reporter != null) {
                statData.code = "35";
                statData.description = "拉取所有礼物失败";
                statData.result = response.getResult() + "";
                statData.message = response.getMessage();
                reporter.reportPropsList(statData);
            }
        }
    }

    public final void handleGiftBroadcast(BroadcastData data) {

        JSONObject obj = data.getPayload();

        // A missing props_id reads as 0, which is looked up like any other id.
        int propId = obj.optInt("props_id", 0);
        obj.optInt("used_channel", this.usedChannel);

        // The lookup uses currentChannel, not the channel in the payload; a gift not cached there
        // drops the broadcast with only a log line.
        GiftInfo giftInfo = findGiftById(propId, currentChannel);
        if (giftInfo != null) {
            // The payload is parsed only after the gift is found, and the cached gift is attached
            // to the parsed message.
            GiftBroadcastInfo giftMessage = GiftInfoParser.parseGiftBroInfo(obj);
            giftMessage.giftInfo = giftInfo;
            mainHandler.post(() -> {
                for (GiftPushListener listener : listeners) {
                    // Listeners receive the parsed giftType as the second argument, not a channel.
                    listener.onGiftBroadcast(appId, giftMessage.giftType, giftMessage);
                }
            });
        } else {
            AppLogger.error("GiftServiceImpl", "onGiftBroadcastData findGiftInfo == null! propsId = %d", propId);
        }
    }

    public final void handleComboFinishData(BroadcastData data) {
        JSONObject obj = data.getPayload();

        int propId = obj.optInt("props_id", 0);
        obj.optInt("used_channel", this.usedChannel);

        // Same lookup rule as handleGiftBroadcast: currentChannel decides whether the combo event
        // is delivered.
        GiftInfo giftInfo = findGiftById(propId, currentChannel);
        if (giftInfo != null) {
            GiftComboFinishInfo comboFinishMsg = GiftInfoParser.parseGiftComboFinishInfo(obj);
            comboFinishMsg.giftInfo = giftInfo;
            mainHandler.post(() -> {
                for (GiftPushListener listener : listeners) {
                    // The channel passed to listeners is the one parsed from the payload.
                    listener.onComboFinish(appId, comboFinishMsg.usedChannel, comboFinishMsg);
                }
            });
        } else {
            AppLogger.error("GiftServiceImpl", "onGiftComboFinishData findGiftInfo == null! propsId = %d", propId);
        }
    }

    public final void handleMultiGiftBroadcast(BroadcastData data) {
        JSONObject obj = data.getPayload();

        int propId = obj.optInt("props_id", 0);

        // Unlike the two handlers above, the payload is parsed before the lookup, so parsing runs
        // even when the event is dropped.
        GiftInfo giftInfo = findGiftById(propId, currentChannel);
        MultiGiftInfo multiGiftInfo = GiftInfoParser.parseMultiGiftInfo(obj);
        if (giftInfo != null) {
            multiGiftInfo.giftInfo = giftInfo;
            mainHandler.post(() -> {
                for (GiftPushListener listener : listeners) {
                    // Listeners get the parsed message's usedChannel together with the attached
                    // cached gift.
                    listener.onMultiGift(appId, multiGiftInfo.usedChannel, multiGiftInfo);
                }
            });
        } else {
            AppLogger.error("GiftServiceImpl", "onMultiGiftBroadcastData multiGiftInfo == null! propsId = %d", propId);
        }
    }

    public final void handleUnicastGift(UnicastData data) {
        // Parsing runs on the receiving thread; listeners get app id and channel from the push
        // itself on the main looper.
        GiftBagAcquireMessage msg = GiftBagParser.parseGiftBag(data.getPayload());

        mainHandler.post(() -> {
            for (GiftPushListener listener : listeners) {
                listener.onGiftBagAcquire(data.getAppId(), data.getUsedChannel(), msg);
            }
        });
    }

    /*--------------------DataReceiver--------------*/

    @Override
    public void onResponseData(int appId, ProtocolResponse response) {
        AppLogger.info("GiftServiceImpl", "onResponseData: appId = %d, cmd = %d", appId, response.cmd);
        // Each command picks one reply parser and handler; 2007 and 2009 both go to the
        // single-user send handler, and any other command is only logged above.
        switch (response.cmd) {
            case 2001:
                onToInfoResponse(new AccountInfoResponse(response.body));
                break;
            case 2012:
                onGetUserPropsResponse(new GetUserPropsResponse(response.body));
                break;
            case 2010:
                onPropsByAppResponse(new GetPropsByAppIdResponse(response.body));
                break;
            case 2007:
            case 2009:
                onSendGiftResponse(new SendGiftToUserResponse(response.body));
                break;
            case 2006:
                onReceivePropsAmountResponse(new GetRecvPropsListResponse(response.body));
                break;
            case 2047:
                onCouponStoreResponse(new CouponStoreResponse(response.body));
                break;
            case 2049:
                onGiftBagResponse(new GetGiftBagResponse(response.body));
                break;
            case 2048:
                onRankEntranceResponse(new RankEntranceResponse(response.body));
                break;
            case 2042:
                onMultiSendResponse(new SendGiftToMultiUserResponse(response.body));
                break;
        }
    }

    @Override
    public void onUnicastData(int appId, UnicastData data) {
        // Each uri selects one parser and listener method; an unmatched uri is only logged and
        // reaches no listener.
        if (data.getUri() == 0xF0F0F963L) {
            notifyUnicastGift(data);
        } else if (data.getUri() == 0xF0F1F863L) {
            // deliver gift bag message to UI
            handleUnicastGift(data);
        } else if (data.getUri() == 0xF0F1FB63L) {
            notifyUnicastMultiGift(data);
        } else {
            AppLogger.error("GiftServiceImpl", "onUnicastData not match any uri!", new Object[0]);
        }
    }

    @Override
    public void onBroadcastData(int appId, BroadcastData data) {

        // The three uris map to gift, combo finish and multi gift handlers; any other uri is only
        // logged.
        if (data.getUri() == 0xF0F0F463L) {
            handleGiftBroadcast(data);
        } else if (data.getUri() == 0xF0F20363L) {
            handleComboFinishData(data);
        } else if (data.getUri() == 0xF0F20963L) {
            handleMultiGiftBroadcast(data);
        } else {
            AppLogger.error("GiftServiceImpl", "onBroadcastData not match any uri!", new Object[0]);
        }
    }

    @Override
    public void onError(int appId, int code, String seq, String message) {
        // Transport errors reach the callback registered under seq just like a failed reply, with
        // the error code as the result; mPending is not cleared here.
        GiftCallbackRegistry.getInstance().dispatchFailure(seq, code, message);
    }


}
