/*
 * Keeps gift data in memory per channel and category: stored metadata, the parsed gift list, and a
 * per-channel index from propsId to gift. cacheGiftInfo writes metadata through GiftCacheInfoUtil,
 * records its key in a per-user SharedPreferences set, and then stores the list. loadGiftCache
 * reads metadata back and parses its compressData only when no list for that key is held yet.
 * storeGiftList feeds indexGifts, and getGift and getDefaultGift read from that index. Most
 * methods lock on the instance; getMd5Hash, clearAll and removeGift do not.
 */
package app.gift;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.SparseArray;

import app.gift.model.GiftInfo;
import app.gift.parse.GiftCacheInfoUtil;
import app.gift.parse.GiftListParser;

import app.core.log.AppLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds cached gift metadata, parsed gift lists, and a per-channel index from propsId to gift.
 * Metadata keys take the form "channel_category", so channel 12 with category 3 gives "12_3". List
 * keys use the same form.
 */
public class GiftCacheManager {

    public Map<String, GiftCacheInfo> giftCacheInfoMap = new HashMap<>();
    public Map<String, List<GiftInfo>> giftListMap = new HashMap<>();
    public SparseArray<GiftInfo> giftById = new SparseArray<>();
    /**
     * Outer key is the channel, inner key the propsId, so a propsId is resolved only within one
     * channel.
     */
    public SparseArray<SparseArray<GiftInfo>> giftsByChannel = new SparseArray<>();

    /**
     * Null when no Context was given, in which case key recording in cacheGiftInfo is skipped. The
     * file name ends in the uid, so each user has its own key set.
     */
    public SharedPreferences prefs;
    public Context context;
    public int defaultChannel;



    public GiftCacheManager(int uid, Context context,
                            Handler handler,
                            int defaultChannel) {
        this.context = context;
        if (context != null) {
            prefs = context.getSharedPreferences("Revenue_GiftCache" + uid, Context.MODE_PRIVATE);

        }

        this.defaultChannel = defaultChannel;

    }


    /**
     * Metadata enters giftCacheInfoMap and the key set only if the write succeeds; the gift list
     * is stored either way.
     */
    public synchronized void cacheGiftInfo(int usedChannel, int liveCategoryId, List<GiftInfo> giftList,
                                           String urlPreFix, String compressData, String md5Hash) {
        AppLogger.info("Revenue.GiftCache", "updateGiftList: compressData = %s", compressData);
        GiftCacheInfo giftCacheInfo = new GiftCacheInfo(usedChannel, liveCategoryId, urlPreFix,
                md5Hash, compressData);
        if (GiftCacheInfoUtil.writeGiftCacheInfo(context, giftCacheInfo)) {
            String key = String.valueOf(usedChannel) + "_" + String.valueOf(liveCategoryId);
            giftCacheInfoMap.put(key, giftCacheInfo);

            if (prefs != null) {
                Set<String> keySet = prefs.getStringSet("key_gift_cache_info_set", null);

                Set<String> newKeySet;
                if (keySet == null) {
                    newKeySet = new HashSet<>();
                } else {
                    newKeySet = keySet;
                }

                // Copies the set, because the instance returned by getStringSet must not be
                // modified in place. apply then saves it in the background.
                newKeySet = new HashSet<>(newKeySet);

                newKeySet.add(key);

                prefs.edit().putStringSet("key_gift_cache_info_set",newKeySet).apply();

            }

        }


        storeGiftList(usedChannel, liveCategoryId, giftList);
    }


    /**
     * Returns null when the channel was never indexed or it has no gift with this propsId.
     */
    public synchronized GiftInfo getGift(int propsId, int usedChannel) {
        SparseArray<GiftInfo> array = giftsByChannel.get(usedChannel);
        if (array != null) {
            return array.get(propsId);
        }

        return null;
    }




    public synchronized List<GiftInfo> getGiftList(int usedChannel, int liveCategoryId) {
        String key = String.valueOf(usedChannel) + "_" + String.valueOf(liveCategoryId);
        return giftListMap.get(key);
    }


    /**
     * Returns "" when no metadata is held for this channel and category.
     */
    public String getMd5Hash(int usedChannel,int liveCategoryId) {
        String key = String.valueOf(usedChannel) + "_" + String.valueOf(liveCategoryId);
        GiftCacheInfo giftCacheInfo = giftCacheInfoMap.get(key);
        if (giftCacheInfo != null) {
            return giftCacheInfo.md5Hash;
        }

        return "";
    }

    /**
     * Reads storage outside the lock. The format gives the same key as the other methods, for
     * example channel 12 and category 3 give "12_3". A list already held for the key is kept, and
     * compressData is not parsed again.
     */
    public void loadGiftCache(int usedChannel,int liveCategoryId) {
        GiftCacheInfo cacheInfo = GiftCacheInfoUtil.readGiftCacheInfo(context, usedChannel,liveCategoryId);

        if (cacheInfo != null) {
            String key = String.format(Locale.ENGLISH, "%d_%d", usedChannel,liveCategoryId);

            synchronized (this) {
                giftCacheInfoMap.put(key, cacheInfo);
            }

            List<GiftInfo> giftList = getGiftList(usedChannel, liveCategoryId);

            if (giftList == null) {
                List<GiftInfo> giftInfos = GiftListParser.parseGiftList(cacheInfo.compressData, usedChannel,
                        cacheInfo.urlPreFix, liveCategoryId);
                storeGiftList(usedChannel, liveCategoryId, giftInfos);
            }
        }
    }



    /**
     * Replaces the list for this key; null is accepted and logged as size 0. The gifts are then
     * merged into the channel index.
     */
    public final synchronized void storeGiftList(int usedChannel,int liveCategoryId,List<GiftInfo> giftInfos) {
        AppLogger.debug("Revenue.GiftCache","updateGiftList: usedChannel = %d, liveCategoryId = %d, propsList Size = %d", usedChannel, liveCategoryId, giftInfos != null ? giftInfos.size() : 0);

        String key = String.valueOf(usedChannel) + "_" + String.valueOf(liveCategoryId);
        giftListMap.put(key, giftInfos);

        indexGifts(giftInfos, usedChannel);
    }

    /**
     * Merges into the existing channel index rather than replacing it. For example, if channel 5
     * holds props 1 and 2, adding a list with props 2 and 3 gives 1, 2 and 3, with 2 taken from
     * the new list. A null or empty list still creates an empty array for the channel.
     */
    public final synchronized void indexGifts(List<GiftInfo> giftInfos, int usedChannel) {
        SparseArray<GiftInfo> array = giftsByChannel.get(usedChannel);

        if (array == null) {
            array = new SparseArray<>();
        }

        if (giftInfos != null && giftInfos.size() > 0) {
            for (GiftInfo giftInfo : giftInfos) {
                array.put(giftInfo.propsId, giftInfo);
            }
        }

        giftsByChannel.put(usedChannel, array);
    }

    public synchronized GiftInfo getDefaultGift(int propsId) {
        return getGift(propsId, defaultChannel);
    }

    /**
     * Empties memory only; the SharedPreferences key set and the written metadata are left as they
     * are.
     */
    public void clearAll() {
        giftCacheInfoMap.clear();
        giftListMap.clear();
        giftById.clear();
        giftsByChannel.clear();
    }

    /**
     * Drops the propsId index for the whole channel, including gifts of other categories on that
     * channel, whose lists stay in giftListMap.
     */
    public void removeGift(int usedChannel, int liveCategoryId) {
        giftsByChannel.remove(usedChannel);

        String key = String.valueOf(usedChannel) + "_" + String.valueOf(liveCategoryId);
        giftCacheInfoMap.remove(key);

        key = String.valueOf(usedChannel) + "_" + String.valueOf(liveCategoryId);
        giftListMap.remove(key);
    }
}
