/*
 * Supplies product pages to Paging from ProdukApi, using the fixed filter and integer page keys
 * that start at 1. Each load reports null to onError on success and the exception on failure.
 * Cancellation is rethrown without being reported.
 */
package com.velvodor.minimarket.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvodor.minimarket.data.model.ProdukResponse
import com.velvodor.minimarket.network.api.ProdukApi
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

internal class ProdukPagingSource(
    private val api: ProdukApi,
    private val filter: FilterParams,
    private val onError: (Throwable?) -> Unit
) : PagingSource<Int, ProdukResponse>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProdukResponse> {
        val page = params.key ?: 1
        // The request size is capped, so a loadSize of 60 asks for only 50 items.
        val limit = params.loadSize.coerceAtMost(50)

        return try {
            val response = api.getProduk(
                page = page,
                perPage = limit,
                kategoriId = filter.kategoriId,
                keyword = filter.keyword,
                isPromo = filter.isPromo,
                sort = filter.sort
            )

            if (!response.isSuccessful) {
                // A non-2xx response becomes an HttpException so it takes the same catch path as
                // other failures.
                throw HttpException(response)
            }

            val body = response.body() ?: throw NullPointerException("Response body kosong")
            val produkList = body.data
            // Paging forward stops when the server gives no nextPageUrl or when this page came
            // back empty.
            val hasNext = !body.nextPageUrl.isNullOrBlank() && produkList.isNotEmpty()

            // Callback error null (sukses)
            onError(null)

            LoadResult.Page(
                data = produkList,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (hasNext) page + 1 else null
            )
        } catch (e: Exception) {
            // A load cancelled by a filter change is no error, so it is passed on unreported.
            if (e is CancellationException) throw e
            onError(e)
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ProdukResponse>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val closestPage = state.closestPageToPosition(anchorPosition)
        // Reloads the page nearest the anchor. A page with prevKey 2 gives 3, and the first page
        // (prevKey null, nextKey 2) gives 1. If both keys are null, the result is null and the
        // refresh starts again at page 1.
        return closestPage?.prevKey?.plus(1) ?: closestPage?.nextKey?.minus(1)
    }
}
