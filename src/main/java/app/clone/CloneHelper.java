/*
 * Clones a DefaultCloneable by reflectively calling its clone method, and rethrows any exception
 * from that call wrapped in a CloneRuntimeException.
 */
package app.clone;

import cn.hutool.core.clone.CloneRuntimeException;
import cn.hutool.core.clone.DefaultCloneable;
import cn.hutool.core.util.ReflectUtil;

public final class CloneHelper<T> {

    public static Object cloneObject(final DefaultCloneable source) {
        try {
            return ReflectUtil.invoke(source, "clone");
        } catch (Exception e) {
            throw new CloneRuntimeException(e);
        }
    }
}
