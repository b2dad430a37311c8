package cn.com.elrotor.composebase.utils;

import cn.com.elrotor.composebase.mvvm.composablemodel.Exclude;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.hjq.gson.factory.GsonFactory;

import java.lang.reflect.Type;

@SuppressWarnings("unused")
public class GsonUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Built once when the class loads, with the settings from newGsonBuilder.
     */
    public static final Gson GSON = createGson();

    public static GsonBuilder newGsonBuilder() {
        final GsonBuilder gsonBuilder = GsonFactory.getSingletonGson().newBuilder();
        // Lenient mode accepts JSON that strict parsing would reject.
        gsonBuilder.setLenient();

        // Exclude-annotated fields are skipped only when reading. They are still written by
        // toJsonString.
        gsonBuilder.addDeserializationExclusionStrategy(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getAnnotation(Exclude.class) != null;
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

        });

        // 空置null
        gsonBuilder.serializeNulls().setDateFormat(DATE_FORMAT);
        gsonBuilder.registerTypeAdapterFactory(new StateTypAdapterFactory());
        return gsonBuilder;
    }
    /**
     * <p>Description: 创建Gson。</p>
     *
     * @return the gson
     */
    public static Gson createGson() {
        final GsonBuilder gsonBuilder = newGsonBuilder();
        return gsonBuilder.create();
    }

    /**
     * <p>Description: 解析json字符串为实体对象。</p>
     *
     * @param <T>
     *        the generic type
     * @param json
     *        the json
     * @param klass
     *        the klass
     * @return the t
     */
    public static <T> T fromJson(final String json, final Class<T> klass) {
        // Any parse failure returns null, as does a null json string. Callers cannot tell these
        // apart from the JSON literal null.
        try {
            return GSON.fromJson(json, klass);
        } catch (final Exception e) {
        }
        return null;
    }

    /** As fromJson: the Exclude-annotated fields are left out (null for unreadable json). */
    public static <T> T fromJsonWithExclude(final String json, final Class<T> klass) {
        return fromJson(json, klass);
    }

    /**
     * <p>Description: 解析json字符串为实体对象。</p>
     *
     * @param <T>
     *        the generic type
     * @param json
     *        the json
     * @param type
     *        the type
     * @return the t
     */
    public static <T> T fromJsonType(final String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (final Exception e) {
        }
        return null;
    }

    /**
     * Json格式美化
     * @param json
     *        the json
     * @param klass
     *        the klass
     * @return the t
     */

    public static <T> T fromJsonPretty(final String json, final Class<T> klass) {
        // A new Gson each call, without leniency, the date format or the registered factory.
        // Exclude applies both ways, and setVersion(2) skips members marked as added after version
        // 2.
        final Gson gson = new GsonBuilder().serializeNulls().setVersion(2).setPrettyPrinting().enableComplexMapKeySerialization().setExclusionStrategies(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getAnnotation(Exclude.class) != null;
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

        }).create();

        try {
            return gson.fromJson(json, klass);
        } catch (final Exception e) {
        }
        return null;
    }




    /**
     * 将JsonElement解析为实体对象
     * @param <T> the generic type
     * @param jsonElement the json element
     * @param type the type
     * @return the t
     */
    public static <T> T fromJsonElement(JsonElement jsonElement, Type type) {
        try {
            T obj = GSON.fromJson(jsonElement, type);
            return obj;
        } catch (final Exception e) {
        }
        return null;
    }

    /**
     * <p>Description: 获取Gson。</p>
     *
     * @return the gson
     */
    public static Gson getGson() {
        return GSON;
    }

    public static String toJsonString(Object object) {
        // Null fields are written out, because serializeNulls is set.
        return GSON.toJson(object);
    }
}
