/*
 * Builds a fixed, in-memory set of ten demo restaurant entries and returns them as combined
 * VirtualVideoModel objects. The constructor fills four HashMaps that share the string keys "1" to
 * "10". Authors are filled first, then videos that embed the author with the same key, then
 * evaluations and store details. getVirtual walks those same ten keys and joins the video,
 * evaluation and store for each key into one object. The maps are tied together only by sharing a
 * key, so every entry must be added under the same key in each map.
 */
package com.ralnodor.chileme.data.manager.virtual;

import com.ralnodor.chileme.data.model.EvaluateModel;
import com.ralnodor.chileme.data.model.SimpleVideoModel;
import com.ralnodor.chileme.data.model.StoreInfoModel;
import com.ralnodor.chileme.data.model.VideoAuthorModel;
import com.ralnodor.chileme.data.model.VirtualVideoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All data comes from literals inside this class; each new instance rebuilds forty model objects
 * (ten each of author, video, evaluation and store).
 */
public class DemoManager {

    private HashMap<String, VirtualVideoModel> virtual = new HashMap<>();
    /**
     * Each video holds the author object stored under its own key, so an author appears both here
     * and in authorModelHashMap as the same instance.
     */
    private HashMap<String, SimpleVideoModel> videoModelHashMap = new HashMap<>();
    /**
     * Filled by initAuthor and read only by initVideo, which copies each entry into a video.
     */
    private HashMap<String, VideoAuthorModel> authorModelHashMap = new HashMap<>();
    /**
     * Keyed like the other maps; getVirtual looks up the evaluation under the same key as the
     * video it pairs with.
     */
    private HashMap<String, EvaluateModel> evaluateModelHashMap = new HashMap<>();
    /**
     * Store entries carry an address that is repeated in the video with the same key, so an
     * address change must be made in both places.
     */
    private HashMap<String, StoreInfoModel> storeInfoModelHashMap = new HashMap<>();

    /**
     * initAuthor must run before initVideo, because initVideo reads authorModelHashMap while
     * building each video. If the order were swapped, every video would get a null author. The
     * evaluation and store maps do not depend on each other or on the videos, so their order is
     * free.
     */
    public DemoManager (){
        initAuthor();
        initVideo();
        initVirtualEvaluateModel();
        initStore();
    }

    /**
     * Builds a fresh list on every call, but the video, evaluation and store objects inside are
     * the ones held by the maps and are shared across calls. The list order follows the numeric
     * keys, from 1 up to 10.
     */
    public List<VirtualVideoModel> getVirtual(){
        List<VirtualVideoModel> list = new ArrayList<>();
        // The upper bound 10 matches the number of entries each init method adds. A new entry
        // needs both a new key in all four maps and a larger bound here, or it is never returned.
        for (int i = 1; i <= 10; i++){
            // Keys are the decimal strings of the counter, so i = 7 looks up "7". The maps are
            // keyed by these strings, not by integers.
            String key = String.valueOf(i);
            // HashMap.get returns null for an absent key, so a key missing from any map passes
            // null into the VirtualVideoModel constructor instead of failing here.
            list.add(new VirtualVideoModel(videoModelHashMap.get(key), evaluateModelHashMap.get(key), storeInfoModelHashMap.get(key)));
        }
        return list;
    }


    private void initVideo(){
        // Only the cover image paths are built from this prefix, e.g. key "3" gets the prefix plus
        // "chileme3.png"; the video URLs below are written out in full.
        String baseUrl = "https://media.example/";
        // The address argument of each video is the same string as the address of the store with
        // the same key, which keeps video and store consistent when getVirtual pairs them.
        videoModelHashMap.put("1",
                new SimpleVideoModel(baseUrl+"chileme1.png",
                        "牛排 · 西餐",
                        authorModelHashMap.get("1"),
                        "<500m",
                        "富阳市龙山路126号物美超市一楼龙山餐厅",
                        "https://media.example/shipin1.mp4",
                        100,
                        300));
        videoModelHashMap.put("2",new SimpleVideoModel(baseUrl+"chileme2.png",
                "火锅 · 创意菜",
                authorModelHashMap.get("2"),
                "<500m",
                "九溪路九龙苑25号",
                "https://media.example/shipin2.mp4",
                100,
                300));
        videoModelHashMap.put("3", new SimpleVideoModel(baseUrl+"chileme3.png",
                "春饼 · 创意菜",
                authorModelHashMap.get("3"),
                "<500m",
                "经济开发区2号大街与5号交叉口和达城B1层",
                "https://media.example/shipin3.mp4",
                100,
                300));
        videoModelHashMap.put("4", new SimpleVideoModel(baseUrl+"chileme4.png",
                "海鲜 · 自助餐",
                authorModelHashMap.get("4"),
                "<500m",
                "市心中路818号杭州开元名都大酒店3F",
                "https://media.example/shipin4.mp4",
                100,
                300));
        videoModelHashMap.put("5", new SimpleVideoModel(baseUrl+"chileme5.png",
                "包子 · 中式快餐",
                authorModelHashMap.get("5"),
                "<500m",
                "邮电路82号杭州酒家(近湖滨延安路)",
                "https://media.example/shipin5.mp4",
                100,
                300));
        videoModelHashMap.put("6", new SimpleVideoModel(baseUrl+"chileme6.png",
                "烤虾 · 烧烤",
                authorModelHashMap.get("6"),
                "<500m",
                "拱墅区祥园路33号B403",
                "https://media.example/shipin6.mp4",
                100,
                300));
        videoModelHashMap.put("7", new SimpleVideoModel(baseUrl+"chileme7.png",
                "小鸡喝饼 · 东北菜",
                authorModelHashMap.get("7"),
                "<500m",
                "西湖区紫金创业园6号楼501",
                "https://media.example/shipin7.mp4",
                100,
                300));
        videoModelHashMap.put("8", new SimpleVideoModel(baseUrl+"chileme8.png",
                "芝士卷羊排 · 西北菜",
                authorModelHashMap.get("8"),
                "<500m",
                "上城区平海路48号5商铺",
                "https://media.example/shipin8.mp4",
                100,
                300));
        videoModelHashMap.put("9", new SimpleVideoModel(baseUrl+"chileme9.png",
                "干果烧鸭 · 甜品店",
                authorModelHashMap.get("9"),
                "<500m",
                "西湖区余杭塘路388号",
                "https://media.example/shipin9.mp4",
                100,
                300));
        videoModelHashMap.put("10", new SimpleVideoModel(baseUrl+"chileme10.png",
                "生煎 · 中式快餐",
                authorModelHashMap.get("10"),
                "<500m",
                "拱墅区上塘路衢州街66号501-48",
                "https://media.example/shipin10.mp4",
                100,
                300));
    }

    /**
     * Runs first in the constructor so the authors exist when videos are built. Several authors
     * share the same avatar URL, and each one passes 10 and null for the same two arguments; only
     * the name, the text line and some avatars differ.
     */
    private void initAuthor(){
        authorModelHashMap.put("1", new VideoAuthorModel(
                "https://avatar.example/a1.jpeg",
                "美食家01",
                10,
                "专注西餐二十年的吃货",
                null));
        authorModelHashMap.put("2", new VideoAuthorModel(
                "https://avatar.example/a1.jpeg",
                "美食家02",
                10,
                "有人问我520还是一个人吗 难道我会变成一条狗吗",
                null));
        authorModelHashMap.put("3", new VideoAuthorModel(
                "https://avatar.example/a1.jpeg",
                "美食家03",
                10,
                "你瞅啥 瞅你咋地",
                null));
        authorModelHashMap.put("4", new VideoAuthorModel(
                "https://avatar.example/a2.jpeg",
                "美食家04",
                10,
                "一切都是最好的安排",
                null));
        authorModelHashMap.put("5", new VideoAuthorModel(
                "https://avatar.example/a3.jpeg",
                "美食家05",
                10,
                "一花一世界 一吃一大碗",
                null));
        authorModelHashMap.put("6", new VideoAuthorModel(
                "https://avatar.example/a4.jpeg",
                "美食家06",
                10,
                "北方人在南方",
                null));
        authorModelHashMap.put("7", new VideoAuthorModel(
                "https://avatar.example/a5.jpeg",
                "美食家07",
                10,
                "我所说的都是错的",
                null));
        authorModelHashMap.put("8", new VideoAuthorModel(
                "https://avatar.example/a6",
                "美食家08",
                10,
                "纸短情长啊，韦寄美食",
                null));
        authorModelHashMap.put("9", new VideoAuthorModel(
                "https://avatar.example/a7.jpeg",
                "美食家09",
                10,
                "唯美食和美女不可辜负",
                null));
        authorModelHashMap.put("10", new VideoAuthorModel(
                "https://avatar.example/a8.jpeg",
                "美食家10",
                10,
                "三墩最大的美食吃货上线啦！",
                null));
    }


    /**
     * Adds one evaluation per key. The first argument ranges from 7 to 10 across the entries, and
     * the second is the same string for all ten. Evaluations are independent of the other maps
     * except through their key.
     */
    private void initVirtualEvaluateModel(){
        evaluateModelHashMap.put("1", new EvaluateModel(
                10,
                "2018.4.26",
               "撒盐哥名不虚传，每一粒盐都撒得十分均匀，牛排也煎得七分熟刚刚好"
        ));
        evaluateModelHashMap.put("2", new EvaluateModel(
                10,
                "2018.4.26",
                "不是内蒙人应该不知道这个是什么吧！"
        ));
        evaluateModelHashMap.put("3", new EvaluateModel(
                8,
                "2018.4.26",
                "大家都是怎么吃春饼的，这个吃法不错，但是我没学会"
        ));
        evaluateModelHashMap.put("4", new EvaluateModel(
                10,
                "2018.4.26",
                "便宜又好吃，菜品多到看不过来"
        ));
        evaluateModelHashMap.put("5", new EvaluateModel(
                9,
                "2018.4.26",
                "四个包子、一碗紫菜汤、一碗拉面…一共19元?每次吃完都要带走几个包子?"
        ));
        evaluateModelHashMap.put("6", new EvaluateModel(
                9,
                "2018.4.26",
                "传说中的浙大烧烤，剑桥公社人民的最爱，最喜欢里面的烤虾啦！名不虚传，皮蛋的味道也是杭州最佳！力荐！"
        ));
        evaluateModelHashMap.put("7", new EvaluateModel(
                9,
                "2018.4.26",
                "大锅炖煮的小鸡喝饼，配以豆腐皮和老豆腐，味道炒鸡好！如果再喝点江小白，简直完美啊！用餐环境稍微扣了些分，其他都不错啊"
        ));
        evaluateModelHashMap.put("8", new EvaluateModel(
                8,
                "2018.4.26",
                "慕名而来的芝士卷羊排！看起来很酷炫，味道也还可以，不过为了杭州本地化了一些，浪费了食材啊，算是还不错吧，不能期待过高……"
        ));
        evaluateModelHashMap.put("9", new EvaluateModel(
                8,
                "2018.4.26",
                "坦白地说，只有样子好看，味道实属一般，不适合吃过我这样的超级吃货"
        ));
        evaluateModelHashMap.put("10", new EvaluateModel(
                7,
                "2018.4.26",
                "就是比较一般的生煎包，和小杨生煎没什么大区别，还不如咬不得生煎呢"
        ));
    }

    /**
     * Adds one store per key. The float values range from 7.8 to 9.6, while the integer, phone
     * string and opening-hours string are identical for all ten. Each address here must stay equal
     * to the video address under the same key.
     */
    private void initStore(){
        storeInfoModelHashMap.put("1", new StoreInfoModel(
                "西冷牛排",
                "西餐",
                9.2f,
                1200,
                "富阳市龙山路126号物美超市一楼龙山餐厅",
                "000-00000000",
                "周一至周日 全天"));
        storeInfoModelHashMap.put("2", new StoreInfoModel(
                "朴墅餐厅",
                "创意菜",
                9.3f,
                1200,
                "九溪路九龙苑25号",
                "000-00000000",
                "周一至周日 全天"));
        storeInfoModelHashMap.put("3", new StoreInfoModel(
                "武林榜",
                "创意菜",
                9.6f,
                1200,
                "经济开发区2号大街与5号交叉口和达城B1层",
                "000-00000000",
                "周一至周日 全天"));
        storeInfoModelHashMap.put("4", new StoreInfoModel(
                "地中海自助餐厅",
                "自助餐",
                9.3f,
                1200,
                "市心中路818号杭州开元名都大酒店3F",
                "000-00000000",
                "周一至周日 全天"));
        storeInfoModelHashMap.put("5", new StoreInfoModel(
                "郑家包子",
                "中式快餐",
                9.1f,
                1200,
                "邮电路82号杭州酒家(近湖滨延安路)",
                "000-00000000",
                "周一至周日 全天"));
        storeInfoModelHashMap.put("6", new StoreInfoModel(
                "胖子烧烤",
                "烧烤",
                9.5f,
                1200,
                "拱墅区祥园路33号B403",
                "000-00000000",
                "周一至周日 全天"));
        storeInfoModelHashMap.put("7", new StoreInfoModel(
                "东北一家人(舟山东路店)",
                "东北菜",
                8.2f,
                1200,
                "西湖区紫金创业园6号楼501",
                "000-00000000",
                "周一至周日 全天"));
        storeInfoModelHashMap.put("8", new StoreInfoModel(
                "西贝莜面村（西湖银泰店）",
                "西北菜",
                7.8f,
                1200,
                "上城区平海路48号5商铺",
                "000-00000000",
                "周一至周日 全天"));
        storeInfoModelHashMap.put("9", new StoreInfoModel(
                "红跑车蛋糕",
                "西餐",
                9.0f,
                1200,
                "西湖区余杭塘路388号",
                "000-00000000",
                "周一至周日 全天"));
        // Key "10" is the last one the getVirtual loop reads.
        storeInfoModelHashMap.put("10", new StoreInfoModel(
                "专点生煎包",
                "中式快餐",
                8.2f,
                1200,
                "拱墅区上塘路衢州街66号501-48",
                "000-00000000",
                "周一至周日 全天"));
    }

}
