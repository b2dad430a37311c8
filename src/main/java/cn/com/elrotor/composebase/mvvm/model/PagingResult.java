package cn.com.elrotor.composebase.mvvm.model;

/**
 * Describes one delivered page: whether it was empty, whether it was the first page and whether
 * more pages may follow.
 */
public class PagingResult {
    public final boolean isEmpty;
    public final boolean isFirstPage;
    public final boolean hasNextPage;

    public PagingResult(boolean isEmpty, boolean isFirstPage, boolean hasNextPage) {
        this.isEmpty = isEmpty;
        this.isFirstPage = isFirstPage;
        this.hasNextPage = hasNextPage;
    }
}
