/*
 * Reads and writes bitemporal Crux documents for Java entities at a given valid time (vt) and
 * transaction time (tt). Each read opens a short-lived client, queries a database snapshot at
 * vt/tt and closes the client. Single-document reads go through a shared in-memory cache keyed by
 * vt, tt and id. An entity becomes a document by converting it to a Jackson map, prefixing every
 * key with the class's type name, and using "<type name>.<key>" as the id. Reading reverses this:
 * keys are stringified, only the part after the last dot is kept, and Jackson rebuilds the object.
 */
package tech.elvatix.dal;

import clojure.java.api.Clojure;
import clojure.lang.IFn;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Streams;

import crux.api.CruxDocument;
import crux.api.ICruxAPI;
import crux.api.ICruxDatasource;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tech.elvatix.common.CustomException;
import tech.elvatix.util.DateTimeConverter;
import tech.elvatix.util.JsonUtils;
import tech.elvatix.util.ProfilingUtils;

public class DalApi {

    private static Logger logger = LoggerFactory.getLogger(DalApi.class);

    /**
     * KEY_SEPARATOR joins class name and field, and KEY_SPLITTER is the same dot escaped as a
     * regex for String.split, where a bare "." would match every character.
     */
    private static final String KEY_SEPARATOR = ".";
    private static final String KEY_SPLITTER = "\\.";

    /**
     * Namespace and function name resolved through Clojure.var to turn the keyword keys of query
     * results into strings.
     */
    private static final String CLOJURE_WALK = "clojure.walk";
    private static final String CLOJURE_STRFY = "stringify-keys";

    /**
     * Broker URL, which the crux.host system property can override; it is also the key passed to
     * the factory.
     */
    private static final String CRUX_HOST = System.getProperty("crux.host", "http://203.0.113.10:3000");
    private static final DalConnectionPool pool = new DalConnectionPool();

    /**
     * Shared by all threads. It holds at most 100,000 documents, and each is dropped ten hours
     * after it was written. Only found documents are stored, so an absent id queries Crux on every
     * call.
     */
    private static final Cache<DocumentCacheKey, CruxDocument> cache = CacheBuilder.newBuilder()
            .maximumSize(100000).expireAfterWrite(10, TimeUnit.HOURS).build();

    /**
     * Each call builds a new client through the factory's create method, which the caller closes.
     * Any failure becomes a CustomException carrying only the original message.
     */
    public static ICruxAPI getCruxClient() {
        return ProfilingUtils.timed("与DAL Broker建立连接", () -> {
            try {
                return pool.create(CRUX_HOST);
            } catch (Exception e) {
                throw new CustomException(e.getMessage());
            }
        });
    }

    /**
     * Returns the time of the latest completed transaction as a ZonedDateTime, usable as the tt
     * argument of the read methods.
     */
    public static ZonedDateTime ttNow() {
        try (ICruxAPI client = getCruxClient()) {
            Date tt = client.latestCompletedTx().getTime();
            return DateTimeConverter.date2ZDT(tt);
        } catch (IOException e) {
            throw new CustomException(e.getMessage());
        }
    }

    /**
     * Synchronized on the class, so cache checks and misses from all threads run one at a time,
     * including the remote lookup on a miss. ZonedDateTime equality includes the zone, so the same
     * instant given in two zones makes two cache entries.
     */
    public static synchronized Optional<CruxDocument> getDocById(
            String id,
            ZonedDateTime vt,
            ZonedDateTime tt
    ) {
        DocumentCacheKey key = new DocumentCacheKey(vt, tt, id);
        return Optional.ofNullable(cache.getIfPresent(key))
                .map(d -> {
                    logger.debug("cache hit for :" + key.toString());
                    return Optional.of(d);
                }).orElseGet(() -> {
                    logger.info("cache miss for {}", key);
                    try (ICruxAPI client = getCruxClient()) {
                        // Opens a database value as of vt and tt, so entity returns the document
                        // version visible at both times.
                        ICruxDatasource db = client.db(DateTimeConverter.ZDT2Date(vt), DateTimeConverter.ZDT2Date(tt));
                        CruxDocument doc = ProfilingUtils.timed(
                                String.format("按照id=%s查询", id),
                                () -> db.entity(id));
                        // A null from entity means no document at these times; it becomes an empty
                        // Optional and is not cached.
                        if (doc != null) {
                            cache.put(key, doc);
                        }
                        return Optional.ofNullable(doc);
                    } catch (IOException e) {
                        throw new CustomException(e.getMessage());
                    }
                });
    }

    public static <T> Optional<T> getEntityByKeyOptional(
            String key,
            Class<T> clz,
            ZonedDateTime vt,
            ZonedDateTime tt
    ) {
        String docId = cruxDocId(clz, key);
        Optional<CruxDocument> doc = getDocById(docId, vt, tt);
        return doc.map(d -> cruxDoc2Obj(d, clz));
    }

    public static <T> T getEntityByKey(
            String key,
            Class<T> clz,
            ZonedDateTime vt,
            ZonedDateTime tt
    ) {
        // Same lookup as getEntityByKeyOptional, but a missing entity raises a CustomException
        // naming the key, class, vt and tt.
        return getEntityByKeyOptional(key, clz, vt, tt).orElseThrow(() ->
                new CustomException(String.format("没有找到id=%s的%s(vt=%s,tt=%s)",
                        key, clz.toString(), vt, tt)));
    }

    public static <T> List<T> queryEntity(
            String query,
            Class<T> clz,
            ZonedDateTime vt,
            ZonedDateTime tt) {
        // The query must return rows whose every element is a document map, because each element
        // is converted to clz.
        Collection<List<?>> results = queryDoc(query, vt, tt);
        return cruxResults2Objs(results, clz);
    }

    /**
     * The query is EDN text that Clojure.read parses into Clojure data before db.query. Each inner
     * List is one result tuple, and nothing here is cached.
     */
    public static Collection<List<?>> queryDoc(String query, ZonedDateTime vt, ZonedDateTime tt) {
        try (ICruxAPI client = getCruxClient()) {
            ICruxDatasource db = client.db(DateTimeConverter.ZDT2Date(vt), DateTimeConverter.ZDT2Date(tt));
            return ProfilingUtils.timed(String.format("按照query=%s查询", query),
                    () -> db.query(Clojure.read(query)));
        } catch (IOException e) {
            throw new CustomException(e.getMessage());
        }
    }

    /**
     * Example: key "42" with class tech.elvatix.Foo gives id "tech.elvatix.Foo.42", which is what
     * getEntityByKeyOptional looks up.
     */
    public static <S> String cruxDocId(Class<S> clz, String key) {
        StringBuilder sb = new StringBuilder();
        sb.append(clz.getTypeName()).append(".").append(key);
        return sb.toString();
    }

    public static <S> CruxDocument object2Doc(S source, Function<S, String> keyOf) {
        // Jackson turns the bean into its property map; nested objects stay as maps and lists.
        Map<String, Object> sourceMap = JsonUtils.mapper.convertValue(source, Map.class);
        // Keys are prefixed with the runtime class name so that removeSeparator can restore them
        // on read.
        Map<String, Object> transformedSourceMap = addSeparator(sourceMap, source.getClass());
        String docId = cruxDocId(source.getClass(), keyOf.apply(source));
        return CruxDocument.builder(docId).putAll(transformedSourceMap).build();
    }

    public static <S> S cruxDoc2Obj(CruxDocument doc, Class<S> clz) {
        return cruxResult2Obj(doc.toMap(), clz);
    }

    public static <S> S cruxResult2Obj(Object res, Class<S> clz) {
        // stringify-keys walks the whole structure and turns keyword keys into plain strings, so
        // the map can be cast and its keys split on dots. res must be a map, or the cast fails.
        IFn strfyFun = Clojure.var(CLOJURE_WALK, CLOJURE_STRFY);
        Map<String, Object> map = (Map<String, Object>) strfyFun.invoke(res);
        // removeSeparator rewrites only top-level keys; nested maps reach Jackson with just their
        // stringified keys.
        return JsonUtils.mapper.convertValue(removeSeparator(map), clz);
    }

    public static <S> List<S> cruxResults2Objs(Collection<List<?>> results, Class<S> clz) {
        // Flattens the rows: two rows of one document each give a list of two objects, and a row
        // of two documents contributes both.
        return results.stream()
                .flatMap(res -> res.stream().map(entity -> cruxResult2Obj(entity, clz)))
                .collect(Collectors.toList());
    }

    // prefixes every key with the class name, e.g. "a.b.Foo.field"
    private static <S> Map<String, Object> addSeparator(
            Map<String, Object> sourceMap, Class<S> clz
    ) {
        Map<String, Object> newMap = new HashMap<>();
        sourceMap.forEach((k, v) -> newMap.put(clz.getTypeName() + KEY_SEPARATOR + k, v));
        return newMap;
    }

    private static Map<String, Object> removeSeparator(Map<String, Object> sourceMap) {
        Map<String, Object> newMap = new HashMap<>();
        sourceMap.forEach((k, v) -> {
            // Keeps the text after the last dot, so "tech.elvatix.Foo.price" becomes "price" and a
            // key without dots stays whole. A key made only of dots splits into an empty array and
            // throws IllegalArgumentException. If two keys share the last segment, only the one
            // forEach visits last survives.
            String newKey = Streams.findLast(Arrays.stream(k.split(KEY_SPLITTER)))
                    .orElseThrow(() -> new IllegalArgumentException(String.format("%s不是合法的key", k)));
            newMap.put(newKey, v);
        });
        return newMap;
    }
}
