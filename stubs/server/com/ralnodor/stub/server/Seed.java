/*
 * Fills a new Backend with a fixed set of demo data. Its media are small generated placeholders,
 * not real recordings or artwork. Creation and comment times are offsets back from backend.now(),
 * so the data is always dated relative to start-up.
 */
package com.ralnodor.stub.server;

import static com.ralnodor.stub.server.Backend.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data the backend stand-in starts with: users and follows, template groups with templates
 * (and their zips), music and paster packets, shops, works with likes and comments, banners,
 * versions. Media are small placeholders generated here.
 */
final class Seed {

    private final Backend backend;

    private Seed(Backend backend) {
        this.backend = backend;
    }

    static void load(Backend backend) {
        new Seed(backend).load();
    }

    private void load() {
        Backend.User orange = user("小橙", "13800000001", null, "爱吃也爱拍", 2, "1995-06-18", 0xF39C12);
        Backend.User wood = user("阿木", "13800000002", null, "城南吃货一枚", 1, "1992-11-02", 0x2E86C1);
        Backend.User hunter = user("路边摊猎人", "13800000003", null, "只拍小店", 1, "1990-03-09", 0x27AE60);
        Backend.User dumpling = user("团子", null, "wx:o6-demo-openid", "", 2, "", 0xC0392B);
        backend.addFollow(orange.id, wood.id);
        backend.addFollow(wood.id, orange.id);
        backend.addFollow(hunter.id, orange.id);
        backend.addFollow(hunter.id, wood.id);
        backend.addFollow(dumpling.id, orange.id);

        group(1, "推荐");
        group(2, "美食");
        group(3, "探店");
        Backend.Packet light = packet(1, true, "轻快", 0xF5B041);
        Backend.Packet afternoon = packet(2, true, "午后", 0xAF7AC5);
        Backend.Packet hearts = packet(3, false, "爱心贴纸", 0xEC7063);
        Backend.Packet stars = packet(4, false, "星星贴纸", 0xF4D03F);
        List<Backend.Packet> packets = List.of(light, afternoon, hearts, stars);
        template(1, 1, "开箱美食", "三段式开箱", 9, 0, "", List.of("拍包装", "打开盖子", "尝第一口"),
                List.of("今天开箱的是", "猜猜里面是什么", "开箱时间到"), packets);
        template(2, 1, "周末聚餐", "和朋友的一桌好菜", 12, 0, "", List.of("拍餐桌全景", "拍朋友", "拍主菜", "干杯"),
                List.of("周末聚餐", "好友小聚", "干杯！"), packets);
        template(3, 2, "街头小吃", "边走边吃", 9, 0, "", List.of("拍摊位", "拍制作过程", "拍成品"),
                List.of("街头的味道", "路边摊也有春天", "边走边吃"), packets);
        template(4, 2, "甜品控", "甜品特写", 6, 0, "海盐", List.of("拍甜品全貌", "拍特写"),
                List.of("甜到心里", "今日份甜品", "快乐加倍"), packets);
        template(5, 3, "探店打卡", "门头·环境·招牌菜", 12, 1, "", List.of("拍门头", "拍店内环境", "拍招牌菜", "拍自己"),
                List.of("今天来打卡", "这家店藏得很深", "本地人推荐"), packets);
        template(6, 3, "咖啡时光", "一杯咖啡的时间", 9, 0, "", List.of("拍咖啡馆", "拍拉花", "拍窗外"),
                List.of("咖啡时光", "慢下来", "一杯刚刚好"), packets);

        shop(1, "老街面馆", "杭州市上城区河坊街88号", "上城区", 30.2425, 120.1690);
        shop(2, "小巷咖啡", "杭州市西湖区南山路120号", "西湖区", 30.2500, 120.1620);
        shop(3, "阿婆甜品", "杭州市拱墅区大关路15号", "拱墅区", 30.3050, 120.1500);
        shop(4, "江边烧烤", "杭州市滨江区江南大道300号", "滨江区", 30.2080, 120.2110);
        shop(5, "湖畔茶馆", "杭州市西湖区北山街40号", "西湖区", 30.2590, 120.1450);
        shop(6, "夜市小吃", "杭州市上城区吴山广场", "上城区", 30.2460, 120.1660);

        // oldest first, so the shop history of each user ends with the latest work
        Backend.Work tea = work(orange, 2, 5, "湖边喝茶", 3, 95);
        Backend.Work barbecue = work(hunter, 5, 4, "江边烧烤探店", 5, 70);
        Backend.Work latte = work(wood, 6, 2, "拉花练习", 4, 45);
        Backend.Work dessert = work(orange, 4, 3, "阿婆的双皮奶", 4, 40);
        Backend.Work skewers = work(hunter, 3, 1, "面馆门口的烤串", 3, 20);
        Backend.Work coffee = work(orange, 5, 2, "藏在小巷里的咖啡", 5, 12);
        work(dumpling, 4, null, "第一次做蛋糕", 4, 3);
        Backend.Work night = work(wood, 3, 6, "夜市走一圈", 4, 2);
        Backend.Work noodles = work(orange, 1, 1, "开箱一碗面", 5, 1);
        backend.like(wood, noodles);
        backend.like(hunter, noodles);
        backend.like(dumpling, noodles);
        backend.like(wood, coffee);
        backend.like(hunter, dessert);
        backend.like(orange, night);
        backend.like(orange, skewers);
        backend.like(wood, barbecue);
        backend.like(hunter, tea);
        backend.like(orange, latte);

        long now = backend.now();
        Backend.Comment tasty = backend.addCommentTo(wood, noodles, null, "看起来好好吃", now - 20 * 3600_000L);
        Backend.Comment together = backend.addCommentTo(orange, noodles, tasty, "下次一起去", now - 19 * 3600_000L);
        backend.addCommentTo(hunter, noodles, together, "带上我", now - 18 * 3600_000L);
        backend.addCommentTo(dumpling, noodles, tasty, "汤看起来很浓", now - 17 * 3600_000L);
        backend.addCommentTo(hunter, noodles, null, "这家店在哪里？", now - 10 * 3600_000L);
        backend.addCommentTo(orange, night, null, "夜市永远的神", now - 30 * 3600_000L);
        backend.addCommentTo(wood, coffee, null, "拉花好看", now - 200 * 3600_000L);

        backend.favourites.computeIfAbsent(orange.id, k -> new java.util.LinkedHashSet<>()).add(1);
        backend.favourites.get(orange.id).add(5);

        String about = "/page/about.html";
        backend.media.put(about, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>关于</title></head><body><h1>关于我们</h1><p>用模板拍下每一顿好吃的。</p></body></html>")
                .getBytes(StandardCharsets.UTF_8));
        page("/page/protocol.html", "用户协议");
        page("/page/disclaimer.html", "免责声明");
        banner("/template_group?id=2&title=美食", 1, 0xE67E22, false);
        banner("/template?id=5", 2, 0x16A085, true);
        banner("/video?id=" + noodles.id, 3, 0x8E44AD, false);
        banner("/web?url=" + backend.url(about), 4, 0x2C3E50, false);

        backend.versions.add(new Backend.Version(1, "1.0.0", "首个版本：模板拍摄、发布作品", backend.url(about)));
        backend.versions.add(new Backend.Version(2, "1.1.0", "新增模板收藏", backend.url(about)));
        backend.versions.add(new Backend.Version(3, "1.2.0", "新增关注动态与评论回复", backend.url(about)));
        backend.versions.add(new Backend.Version(4, "1.2.3", "拍摄体验优化，修复已知问题", backend.url(about)));
    }

    private Backend.User user(String nickname, String phone, String thirdKey, String signature, int sex,
            String birthday, int color) {
        Backend.User user = backend.addUser(nickname, color);
        user.phone = phone;
        user.thirdKey = thirdKey;
        user.signature = signature;
        user.sex = sex;
        user.birthday = birthday;
        return user;
    }

    private void group(int id, String title) {
        Backend.Group group = new Backend.Group();
        group.id = id;
        group.title = title;
        group.sort = id;
        backend.groups.put(id, group);
    }

    private Backend.Packet packet(int id, boolean music, String name, int color) {
        Backend.Packet packet = new Backend.Packet();
        packet.id = id;
        packet.music = music;
        packet.name = name;
        packet.zipName = (music ? "music_" : "paster_") + id;
        byte[] cover = Media.image("png", 48, 48, color);
        Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject config;
        if (music) {
            config = json("name", name, "cover", "cover.png", "url", "", "fileName", "music.wav",
                    "startTime", 0, "duration", 2, "mixWeight", 60);
            files.put("music.wav", Media.silentWav(2000));
        } else {
            JsonArray images = new JsonArray();
            images.add(json("startIndex", 0, "startOffsetTime", 0, "endIndex", 1, "endOffsetTime", 0,
                    "fileName", "paster.png", "isGif", false));
            config = json("name", name, "fileName", "cover.png", "images", images, "effects", new JsonArray());
            files.put("paster.png", Media.image("png", 64, 64, color));
        }
        files.put("cover.png", cover);
        files.put("config.json", config.toString().getBytes(StandardCharsets.UTF_8));
        backend.media.put("/media/packet/" + packet.zipName + ".zip", Media.zip(packet.zipName, files));
        backend.media.put("/media/packet/" + packet.zipName + "/cover.png", cover);
        backend.packets.put(id, packet);
        return packet;
    }

    /** A template and its zip: folder {zipName}/ with config.json (VideoTemplateBean) and its files. */
    private void template(int id, int groupId, String name, String subtitle, int duration, int screenDirection,
            String filter, List<String> hints, List<String> captionTexts, List<Backend.Packet> packets) {
        Backend.Template template = new Backend.Template();
        template.id = id;
        template.groupId = groupId;
        template.name = name;
        template.subtitle = subtitle;
        template.zipName = "template_" + id;
        template.duration = duration;
        template.screenDirection = screenDirection;
        template.hasLink = 0;
        template.display = groupId == 1 ? 1 : 0;
        template.layoutType = 1;
        template.sort = id;
        template.version = 1;
        template.filter = filter;
        template.captionTexts.put("title", captionTexts);
        for (Backend.Packet packet : packets) {
            (packet.music ? template.musicPackets : template.pasterPackets).add(packet.id);
        }

        int color = 0x404040 + id * 0x1F2B3C;
        boolean landscape = screenDirection == 1;
        byte[] cover = Media.image("jpg", landscape ? 160 : 90, landscape ? 90 : 160, color);
        byte[] sample = Media.placeholderVideo("sample of template " + id);
        JsonArray sections = new JsonArray();
        // one action (the clip recorded or imported for it) per section, with its aim image and mask
        JsonArray actions = new JsonArray();
        float sectionDuration = (float) duration / hints.size();
        for (int i = 0; i < hints.size(); i++) {
            sections.add(json("startTime", i * sectionDuration, "duration", sectionDuration, "hint", hints.get(i)));
            actions.add(json("startTime", i * sectionDuration, "duration", sectionDuration,
                    "aimImageName", "action_" + i + ".png", "actionMaskGifName", "action_" + i + ".gif"));
        }
        JsonArray musics = new JsonArray();
        musics.add(json("name", name + "配乐", "cover", "music_cover.png", "url", "", "fileName", "music.wav",
                "startTime", 0, "duration", duration, "mixWeight", 50));
        JsonArray pasterImages = new JsonArray();
        pasterImages.add(json("startIndex", 0, "startOffsetTime", 0, "endIndex", 1, "endOffsetTime", 0,
                "fileName", "paster_1.png", "isGif", false));
        JsonArray pasters = new JsonArray();
        pasters.add(json("name", "默认贴纸", "fileName", "paster.png", "images", pasterImages,
                "effects", new JsonArray()));
        JsonArray captions = new JsonArray();
        captions.add(json("startIndex", 0, "startOffsetTime", 0.5, "endIndex", 1, "endOffsetTime", 0,
                "shadowOffsetX", 1, "shadowOffsetY", 1, "shadowColor", "#80000000", "shadowRadius", 2,
                "keyImage", "caption_key.png", "keyId", "title", "caption", captionTexts.get(0),
                "maxElement", 12, "fileName", "font.ttf", "textSizeRate", 0.06, "textColor", "#FFFFFF",
                "textLayout", "horizontal", "space", 0, "isLink", false,
                "gravity", json("horizontal", "center", "vertical", "top", "top", 0.1, "bottom", 0,
                        "left", 0, "right", 0)));
        JsonObject config = json("templateId", id, "templateName", name,
                "templateSampleVideoName", "sample.mp4", "templateCoverName", "cover.jpg",
                "screenDirection", screenDirection, "duration", duration, "hasLink", false,
                "coverCaptureTime", 1, "filter", filter, "sections", sections, "actions", actions,
                "musics", musics, "pasters", pasters, "captions", captions, "transitions", new JsonArray());

        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("config.json", config.toString().getBytes(StandardCharsets.UTF_8));
        files.put("sample.mp4", sample);
        files.put("cover.jpg", cover);
        files.put("music.wav", Media.silentWav(duration * 1000));
        files.put("music_cover.png", Media.image("png", 48, 48, color));
        files.put("paster.png", Media.image("png", 48, 48, 0xFFFFFF - color));
        files.put("paster_1.png", Media.image("png", 64, 64, 0xFFFFFF - color));
        files.put("caption_key.png", Media.image("png", 32, 32, 0xFFFFFF));
        files.put("font.ttf", "placeholder font".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < hints.size(); i++) {
            files.put("action_" + i + ".png", Media.image("png", 90, 160, color + i * 0x202020));
            files.put("action_" + i + ".gif", Media.image("gif", 90, 160, color + i * 0x202020));
        }
        String dir = "/media/template/" + template.zipName + "/";
        backend.media.put(Backend.templateZipPath(template), Media.zip(template.zipName, files));
        backend.media.put(dir + "cover.jpg", cover);
        backend.media.put(dir + "cover.gif", Media.image("gif", 90, 160, color));
        backend.media.put(dir + "sample.mp4", sample);
        backend.templates.put(id, template);
    }

    private void shop(int id, String name, String address, String location, double latitude, double longitude) {
        Backend.Shop shop = new Backend.Shop();
        shop.id = id;
        shop.name = name;
        shop.address = address;
        shop.location = location;
        shop.latitude = latitude;
        shop.longitude = longitude;
        backend.shops.put(id, shop);
    }

    private Backend.Work work(Backend.User user, int templateId, Integer shopId, String content, int star, int daysAgo) {
        Backend.VodAsset asset = new Backend.VodAsset();
        asset.id = "seed" + (backend.nextAssetId++);
        asset.video = true;
        asset.ownerId = user.id;
        asset.path = "/media/vod/" + asset.id + ".mp4";
        backend.media.put(asset.path, Media.placeholderVideo(content));
        backend.vodAssets.put(asset.id, asset);
        long createTime = (backend.now() - daysAgo * 86_400_000L - 3_600_000L) / 1000;
        return backend.createWork(user, asset, templateId, shopId, asset.id + ".mp4", content, star, createTime);
    }

    /** A plain web page the app opens in its web screen (setting chileme.web_url = base URL + "/page"). */
    private void page(String path, String title) {
        backend.media.put(path, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private void banner(String url, int index, int color, boolean gif) {
        String cover = "/media/banner/" + index + ".png";
        backend.media.put(cover, Media.image("png", 320, 120, color));
        String gifPath = null;
        if (gif) {
            gifPath = "/media/banner/" + index + ".gif";
            backend.media.put(gifPath, Media.image("gif", 320, 120, color));
        }
        backend.banners.add(new Backend.Banner(url, cover, gifPath));
    }
}
