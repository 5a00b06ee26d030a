package app.network.callback;

import java.util.List;

/**
 * 列表接口回调: the result is a JSON array, each element read as E
 * (ListCallback&lt;SchoolEntity&gt; gets onSuccess(List&lt;SchoolEntity&gt;)).
 */
public abstract class ListCallback<E> extends ApiCallback<List<E>> {
}
