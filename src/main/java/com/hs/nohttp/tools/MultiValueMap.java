/*
 * Declares a map in which each key holds a list of values, with single-value and list forms of add
 * and set, lookup of one value by index or a key's whole list, and removal that returns the
 * removed list. Per its doc, set overwrites whatever a key already held.
 */
package com.hs.nohttp.tools;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MultiValueMap<K, V> {

	void add(K key, V value);

	void add(K key, List<V> values);

	void clear();

	/**
	 * 判断是否存在key
	 */
	boolean containsKey(K key);

	/**
	 * returns the specific item.
	 */
	V getValue(K key, int index);

	/**
	 * 获取对应key的value集合
	 */
	List<V> getValues(K key);

	/**
	 * whether is empty.
	 */
	boolean isEmpty();

	/**
	 * 返回所有的key
	 */
	Set<K> keySet();

	/**
	 * 删除对应key的value集合
	 */
	List<V> remove(K key);

	/**
	 * 如果已经有key则新添加的覆盖旧值
	 */
	void set(K key, V value);

	void set(K key, List<V> values);

	void set(Map<K, List<V>> map);

	/**
	 * 获取集合的大小
	 */
	int size();

	List<V> values();

}
