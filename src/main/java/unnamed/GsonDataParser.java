/*
 * Implements JsonConverter on top of a Parser. fromJson switches on TypeDescriptor.code: '0'
 * parses a single object of firstType, '1' a List, '2' a Map using firstType and secondType, and
 * '3' a Set. The collection paths first parse into generic containers. Each element, and each map
 * key, is then serialized back to JSON and parsed again as the requested Class. This way the items
 * end up as that type rather than whatever the first pass produced.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 工具类： 简单数据类型，Map<K,V>，List<T>，Set<T>序列化与反序列化
 */
final class GsonDataParser implements JsonConverter {
  /** Our parser interface that provides methods needed. */
  private final Parser parser;

  /**
   * 把Parser关联
   */
  public GsonDataParser(Parser parser) {
    // A null parser is rejected at construction, so later calls never check it.
    if (parser == null) throw new NullPointerException("Parser should not be null");
    this.parser = parser;
  }

  /**
   * 获取Set数组
   */
  @SuppressWarnings("unchecked")
  private <T> T parseSet(String jsonString, Class<?> elementTypeFir) throws Exception {
    Set<T> result = new HashSet<T>();
    // A null element type returns an empty set without parsing the JSON at all.
    if (elementTypeFir == null) return (T) result;

    Set<Object> objSet = parser.fromJson(jsonString,
        new TypeToken<Set<T>>() {
        }.getType());

    // Duplicates that collapse after the second parse leave the result set smaller than the parsed
    // one.
    for (Object obj : objSet) {
      String elementString = parser.toJson(obj);
      T element = (T) parser.fromJson(elementString, elementTypeFir);
      result.add(element);
    }
    return (T) result;
  }

  /**
   * 获取typelist
   */
  @SuppressWarnings("unchecked")
  private <T> T parseList(String jsonString, Class<?> elementType) throws Exception {
    // As with sets, a null element type skips parsing and yields an empty list.
    if (elementType == null) return (T) new ArrayList<T>();
    List<Object> objList = parser.fromJson(jsonString,
        new TypeToken<List<T>>() {
        }.getType());

    // Elements are replaced in place, so the returned list is the same object the parser built.
    int length = objList.size();
    for (int i = 0; i < length; i++) {
      String objString = parser.toJson(objList.get(i));
      objList.set(i, parser.fromJson(objString, elementType));
    }
    return (T) objList;
  }

  /**
   * 获取typemap
   */
  @SuppressWarnings("unchecked")
  private <K, V, T> T parseMap(String jsonString, Class<?> elementTypeKey, Class<?> elementTypeValue) throws Exception {
    Map<K, V> map = new HashMap<K, V>();
    // Both key and value types are needed; if either is null the result is an empty map.
    if (elementTypeKey == null || elementTypeValue == null) return (T) map;
    Map<K, V> objMap = parser.fromJson(jsonString,
        new TypeToken<Map<K, V>>() {
        }.getType());

    // For code '2' with String and Integer types, each key is round-tripped to String and each
    // value to Integer.
    for (Map.Entry<K, V> entry : objMap.entrySet()) {
      String keyString = parser.toJson(entry.getKey());
      K key = (K) parser.fromJson(keyString, elementTypeKey);
      String valueString = parser.toJson(entry.getValue());
      V value = (V) parser.fromJson(valueString, elementTypeValue);
      map.put(key, value);
    }
    return (T) map;
  }

  /**
   * 序列化
   */
  @Override
  public <T> String toJson(T src) {
    // Null input returns null without calling the parser.
    if (src == null) return null;
    return parser.toJson(src);
  }

  /**
   * 反序列化
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T> T fromJson(String jsonString, TypeDescriptor typeDescriptor) throws Exception {
    if (jsonString == null) return null;
    T result = null;

    Logger.debug("data info", typeDescriptor);

    Class<?> firstType = typeDescriptor.firstType;
    Class<?> secondType = typeDescriptor.secondType;
    // A code outside '0' to '3' falls through and returns null.
    switch (typeDescriptor.code) {
      case '0':
        result = (T) parseObject(jsonString, firstType);
        break;
      case '1':
        result = parseList(jsonString, firstType);
        break;
      case '2':
        result = parseMap(jsonString, firstType, secondType);
        break;
      case '3':
        result = parseSet(jsonString, firstType);
        break;
    }
    return result;
  }

  private <T> T parseObject(String jsonString, Class<?> elementType) throws Exception {
    return parser.fromJson(jsonString, elementType);
  }
}
