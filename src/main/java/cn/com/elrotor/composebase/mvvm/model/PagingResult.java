package cn.com.elrotor.composebase.mvvm.model;

/**
 * Describes one delivered page: whether it was empty, whether it was the first page and whether
 * more pages may follow.
 */
public class PagingResult {
    /** A listener may set it false to have an empty page handled like one with items. */
    public boolean isEmpty;
    public final boolean isFirstPage;
    public final boolean hasNextPage;
    /** True when the page brought items. */
    public final boolean hasData;
    /** True when the page failed to load. */
    public boolean isError;

    public PagingResult(boolean isEmpty, boolean isFirstPage, boolean hasNextPage) {
        this.isEmpty = isEmpty;
        this.isFirstPage = isFirstPage;
        this.hasNextPage = hasNextPage;
        this.hasData = !isEmpty;
    }
}
