package com.ralnodor.base.network.page.multihead;

import retrofit2.Call;

/**
 * if you have a need to get paginated data, you will provide an class which is implement this interface.
 */

public interface PaginatedCallCreator<Response> {
    /**
     * pageNum starts at 1; pageSize is always 10 from the controller.
     */
    Call<Response> createCall(String requestId, int pageNum, int pageSize);
}
