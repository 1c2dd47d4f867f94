/*
 * Builds and hands out paged loaders of video works. Each loader wraps a PageRequestControlImpl
 * whose handler issues one VideoApi call per page and maps the ProdVideoListBean items into
 * VideoProdModel objects through mapperList. Home, follow and mine loaders are created lazily once
 * and then reused. Shop, like and user loaders carry an id tag and are rebuilt when checkDiffTag
 * is true for a new id, and template loaders are cached per template id in a map. Every handler
 * reads the token from UserEnvManager inside onHandleCall, so a cached loader picks up a changed
 * token on its next request, and all of them stop paging the same way: once the response's current
 * page reaches total_pages, the next index is null.
 */
package com.ralnodor.module.shoot.data.runtime;

import com.ralnodor.base.network.page.BufferPageRequestControlImpl;
import com.ralnodor.base.network.page.PageRequestControl;
import com.ralnodor.base.network.page.PageRequestControlImpl;
import com.ralnodor.base.network.page.PageRequestHandleIntAble;
import com.ralnodor.base.network.page.PageRequestIndexInt;
import com.ralnodor.component.user.UserEnvManager;
import com.ralnodor.module.shoot.component.page.TagBufferPageRequestControlImpl;
import com.ralnodor.module.shoot.data.api.VideoApi;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.data.bean.ProdVideoListBean;
import com.ralnodor.module.shoot.data.model.VideoProdModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class EnvProdMediatorManager {
    private final VideoApi videoApi;
    private final UserEnvManager userEnvManager;
    /**
     * Built on the first getBufferHomePageRequestControl call and returned on every later one; no
     * method in this class sets it back to null.
     */
    private BufferPageRequestControlImpl<VideoProdModel> bufferHomePageRequestControl;
    /**
     * Tagged with the user id it loads for. getBufferUserPageRequestControl replaces it whenever
     * checkDiffTag is true for the requested id, so this field holds one user's loader at a time.
     */
    private TagBufferPageRequestControlImpl<VideoProdModel, Integer> bufferUserPageRequestControl;
    /**
     * Same tag rule as the user loader, but a separate field, so the same user id can have a like
     * loader and a user loader alive together.
     */
    private TagBufferPageRequestControlImpl<VideoProdModel, Integer> bufferLikePageRequestControl;
    /**
     * Tagged with a shop id; replaced when a different shop is requested.
     */
    private TagBufferPageRequestControlImpl<VideoProdModel, Integer> bufferShopPageRequestControl;
    private BufferPageRequestControlImpl<VideoProdModel> bufferFollowPageRequestControl;
    private BufferPageRequestControlImpl<VideoProdModel> bufferMinePageRequestControl;
    /**
     * Template loaders keyed by template id. Unlike the single tagged fields, switching templates
     * keeps the earlier loaders, so each template id maps to one control for the lifetime of this
     * manager.
     */
    private Map<Integer, BufferPageRequestControlImpl<VideoProdModel>> bufferTemplatePageRequestControlCache = new HashMap<>();

    /**
     * Both collaborators are kept for the anonymous handlers built later, which call them on each
     * page request rather than at construction.
     */
    public EnvProdMediatorManager(VideoApi videoApi, UserEnvManager userEnvManager) {
        this.videoApi = videoApi;
        this.userEnvManager = userEnvManager;
    }

    /**
     * Looks the id up in the cache first and builds a loader only on a miss. For example, template
     * 7 requested twice yields one control instance, while templates 7 and 8 yield two that page
     * independently.
     */
    public PageRequestControl<VideoProdModel> getBufferTemplatePageRequestControl(final Integer templateId) {
        BufferPageRequestControlImpl<VideoProdModel> bufferPageRequestControl = bufferTemplatePageRequestControlCache.get(templateId);
        if (bufferPageRequestControl == null) {
            bufferPageRequestControl = new BufferPageRequestControlImpl<VideoProdModel>(
                    new PageRequestControlImpl<VideoProdModel, ProdVideoListBean, Integer>(new PageRequestHandleIntAble<VideoProdModel, ProdVideoListBean>() {
                        @Override
                        public Call<ProdVideoListBean> onHandleCall(Integer integer, int count) {
                            // templateId is the value captured when this loader was built. integer
                            // and count are passed through unchanged from the paging control.
                            return videoApi.fetchTemplateProdList(userEnvManager.getEnvToken(), templateId, integer, count);
                        }

                        @Override
                        public List<VideoProdModel> onHandleMap(ProdVideoListBean responseBean) {
                            return mapperList(responseBean);
                        }
                    }, new PageRequestIndexInt<ProdVideoListBean>() {
                        @Override
                        public Integer onContinuousIndex(ProdVideoListBean responseBean) {
                            // End-of-list rule. With current 3 and total_pages 3 the result is
                            // null; with current 2 it is getNext(). A response with total_pages 0
                            // and current 0 also gives null.
                            final int total_pages = responseBean.getTotal_pages();
                            if (responseBean.getCurrent() >= total_pages) {
                                return null;
                            } else {
                                // getNext() is used as given, so the next request index comes from
                                // the server rather than being computed as current + 1.
                                return responseBean.getNext();
                            }
                        }
                    }));
            // Stored only after the loader is fully built, so a later call with the same id finds
            // this instance instead of building another.
            bufferTemplatePageRequestControlCache.put(templateId, bufferPageRequestControl);
        }
        return bufferPageRequestControl;
    }

    public PageRequestControl<VideoProdModel> getBufferShopPageRequestControl(final int shopId) {
        // A control is rebuilt when none exists yet or when checkDiffTag is true for shopId.
        // Asking for shop 12 after shop 5 replaces the shop-5 loader; asking for shop 5 again
        // afterwards builds a fresh one.
        if (bufferShopPageRequestControl == null || bufferShopPageRequestControl.checkDiffTag(shopId)) {
            bufferShopPageRequestControl = new TagBufferPageRequestControlImpl<VideoProdModel, Integer>(shopId,
                    new PageRequestControlImpl<VideoProdModel, ProdVideoListBean, Integer>(new PageRequestHandleIntAble<VideoProdModel, ProdVideoListBean>() {
                        @Override
                        public Call<ProdVideoListBean> onHandleCall(Integer integer, int count) {
                            // shopId here is the value captured when this control was built, which
                            // is the same value given as its tag.
                            return videoApi.fetchShopProdList(userEnvManager.getEnvToken(), shopId, integer, count);
                        }

                        @Override
                        public List<VideoProdModel> onHandleMap(ProdVideoListBean responseBean) {
                            return mapperList(responseBean);
                        }
                    }, new PageRequestIndexInt<ProdVideoListBean>() {
                        @Override
                        public Integer onContinuousIndex(ProdVideoListBean responseBean) {
                            final int total_pages = responseBean.getTotal_pages();
                            if (responseBean.getCurrent() >= total_pages) {
                                return null;
                            } else {
                                return responseBean.getNext();
                            }
                        }
                    }));
        }
        return bufferShopPageRequestControl;
    }

    public PageRequestControl<VideoProdModel> getBufferLikePageRequestControl(final int userId) {
        // Same replace-on-different-tag rule as the shop loader, keyed by userId.
        if (bufferLikePageRequestControl == null || bufferLikePageRequestControl.checkDiffTag(userId)) {
            bufferLikePageRequestControl = new TagBufferPageRequestControlImpl<VideoProdModel, Integer>(userId,
                    new PageRequestControlImpl<VideoProdModel, ProdVideoListBean, Integer>(new PageRequestHandleIntAble<VideoProdModel, ProdVideoListBean>() {
                        @Override
                        public Call<ProdVideoListBean> onHandleCall(Integer integer, int count) {
                            return videoApi.fetchLikeProdList(userEnvManager.getEnvToken(), userId, integer, count);
                        }

                        @Override
                        public List<VideoProdModel> onHandleMap(ProdVideoListBean responseBean) {
                            return mapperList(responseBean);
                        }
                    }, new PageRequestIndexInt<ProdVideoListBean>() {
                        @Override
                        public Integer onContinuousIndex(ProdVideoListBean responseBean) {
                            final int total_pages = responseBean.getTotal_pages();
                            if (responseBean.getCurrent() >= total_pages) {
                                return null;
                            } else {
                                return responseBean.getNext();
                            }
                        }
                    }));

        }
        return bufferLikePageRequestControl;
    }

    public PageRequestControl<VideoProdModel> getBufferUserPageRequestControl(final int userId) {
        // Independent of the like loader: each field carries its own tag, so switching users here
        // leaves the like loader untouched.
        if (bufferUserPageRequestControl == null || bufferUserPageRequestControl.checkDiffTag(userId)) {
            bufferUserPageRequestControl = new TagBufferPageRequestControlImpl<VideoProdModel, Integer>(userId,
                    new PageRequestControlImpl<VideoProdModel, ProdVideoListBean, Integer>(new PageRequestHandleIntAble<VideoProdModel, ProdVideoListBean>() {
                        @Override
                        public Call<ProdVideoListBean> onHandleCall(Integer integer, int count) {
                            return videoApi.fetchUserProdList(userEnvManager.getEnvToken(), userId, integer, count);
                        }

                        @Override
                        public List<VideoProdModel> onHandleMap(ProdVideoListBean responseBean) {
                            return mapperList(responseBean);
                        }
                    }, new PageRequestIndexInt<ProdVideoListBean>() {
                        @Override
                        public Integer onContinuousIndex(ProdVideoListBean responseBean) {
                            final int total_pages = responseBean.getTotal_pages();
                            if (responseBean.getCurrent() >= total_pages) {
                                return null;
                            } else {
                                return responseBean.getNext();
                            }
                        }
                    }));

        }
        return bufferUserPageRequestControl;
    }

    public PageRequestControl<VideoProdModel> getBufferHomePageRequestControl() {
        // The home feed takes no id, so there is no tag check, and the one control is returned to
        // every caller.
        if (bufferHomePageRequestControl == null) {
            bufferHomePageRequestControl =
                    new BufferPageRequestControlImpl<VideoProdModel>(new PageRequestControlImpl<VideoProdModel, ProdVideoListBean, Integer>(new PageRequestHandleIntAble<VideoProdModel, ProdVideoListBean>() {
                        @Override
                        public Call<ProdVideoListBean> onHandleCall(Integer integer, int count) {
                            return videoApi.fetchVideoHomeProdList(userEnvManager.getEnvToken(), integer, count);
                        }

                        @Override
                        public List<VideoProdModel> onHandleMap(ProdVideoListBean responseBean) {
                            return mapperList(responseBean);
                        }
                    }, new PageRequestIndexInt<ProdVideoListBean>() {
                        @Override
                        public Integer onContinuousIndex(ProdVideoListBean responseBean) {
                            final int total_pages = responseBean.getTotal_pages();
                            if (responseBean.getCurrent() >= total_pages) {
                                return null;
                            } else {
                                return responseBean.getNext();
                            }
                        }
                    }));
        }
        return bufferHomePageRequestControl;
    }

    /**
     * Returns the concrete buffered type instead of the PageRequestControl interface, so callers
     * can use its own methods. The instance is shared with every other caller of this method.
     */
    public BufferPageRequestControlImpl<VideoProdModel> getBufferFollowPageRequestControl() {
        if (bufferFollowPageRequestControl == null) {
            bufferFollowPageRequestControl = new BufferPageRequestControlImpl<VideoProdModel>(
                    new PageRequestControlImpl<VideoProdModel, ProdVideoListBean, Integer>(new PageRequestHandleIntAble<VideoProdModel, ProdVideoListBean>() {
                        @Override
                        public Call<ProdVideoListBean> onHandleCall(Integer integer, int count) {
                            return videoApi.fetchVideoFollowProdList(userEnvManager.getEnvToken(), integer, count);
                        }

                        @Override
                        public List<VideoProdModel> onHandleMap(ProdVideoListBean responseBean) {
                            return mapperList(responseBean);
                        }
                    }, new PageRequestIndexInt<ProdVideoListBean>() {
                        @Override
                        public Integer onContinuousIndex(ProdVideoListBean responseBean) {
                            final int total_pages = responseBean.getTotal_pages();
                            if (responseBean.getCurrent() >= total_pages) {
                                return null;
                            } else {
                                return responseBean.getNext();
                            }
                        }
                    }));

        }
        return bufferFollowPageRequestControl;
    }

    /**
     * The logged-in user's own works (the older mine tab and its player share it). One loader for
     * whoever is logged in: the user id is read at each request, so after a login or a change of
     * user a reset loads the new user's works; with no user nothing is requested.
     */
    public PageRequestControl<VideoProdModel> getBufferMinePageRequestControl() {
        if (bufferMinePageRequestControl == null) {
            bufferMinePageRequestControl = new BufferPageRequestControlImpl<VideoProdModel>(
                    new PageRequestControlImpl<VideoProdModel, ProdVideoListBean, Integer>(new PageRequestHandleIntAble<VideoProdModel, ProdVideoListBean>() {
                        @Override
                        public Call<ProdVideoListBean> onHandleCall(Integer integer, int count) {
                            // The id is read on each page request. It must be a decimal integer
                            // string, since Integer.parseInt throws NumberFormatException for
                            // anything else.
                            String userId = userEnvManager.getEnvUserId();
                            return userId == null ? null
                                    : videoApi.fetchUserProdList(userEnvManager.getEnvToken(), Integer.parseInt(userId), integer, count);
                        }

                        @Override
                        public List<VideoProdModel> onHandleMap(ProdVideoListBean responseBean) {
                            return mapperList(responseBean);
                        }
                    }, new PageRequestIndexInt<ProdVideoListBean>() {
                        @Override
                        public Integer onContinuousIndex(ProdVideoListBean responseBean) {
                            // Same end-of-list rule written as one expression: current 4 of
                            // total_pages 4 gives null, and current 1 of 4 gives getNext().
                            return responseBean.getCurrent() >= responseBean.getTotal_pages() ? null : responseBean.getNext();
                        }
                    }));
        }
        return bufferMinePageRequestControl;
    }

    /**
     * Unlike getBufferFollowPageRequestControl, this builds a fresh unbuffered control on every
     * call. Each caller therefore pages on its own, and nothing is stored in this manager.
     */
    public PageRequestControl<VideoProdModel> getFollowPageRequestControl() {
        return new PageRequestControlImpl<VideoProdModel, ProdVideoListBean, Integer>(new PageRequestHandleIntAble<VideoProdModel, ProdVideoListBean>() {
            @Override
            public Call<ProdVideoListBean> onHandleCall(Integer integer, int count) {
                return videoApi.fetchVideoFollowProdList(userEnvManager.getEnvToken(), integer, count);
            }

            @Override
            public List<VideoProdModel> onHandleMap(ProdVideoListBean responseBean) {
                return mapperList(responseBean);
            }
        }, new PageRequestIndexInt<ProdVideoListBean>() {
            @Override
            public Integer onContinuousIndex(ProdVideoListBean responseBean) {
                final int total_pages = responseBean.getTotal_pages();
                if (responseBean.getCurrent() >= total_pages) {
                    return null;
                } else {
                    return responseBean.getNext();
                }
            }
        });
    }

    /**
     * Same mapping as the one-argument version, but passes fileCover to VideoProdModel.create for
     * every item.
     */
    private static List<VideoProdModel> mapperList(ProdVideoListBean responseBean, File fileCover) {
        List<ProdVideoItemBean> items = responseBean.getItems();
        List<VideoProdModel> models = new ArrayList<>(items.size());
        for (ProdVideoItemBean item : items) {
            models.add(VideoProdModel.create(item, fileCover));
        }
        return models;
    }

    /**
     * Maps in response order, one model per item, with the list presized to the item count. The
     * response's items list must be non-null because its size() is read before the loop; an empty
     * list yields an empty result.
     */
    private static List<VideoProdModel> mapperList(ProdVideoListBean responseBean) {
        List<ProdVideoItemBean> items = responseBean.getItems();
        List<VideoProdModel> models = new ArrayList<>(items.size());
        for (ProdVideoItemBean item : items) {
            models.add(VideoProdModel.create(item));
        }
        return models;
    }

}
