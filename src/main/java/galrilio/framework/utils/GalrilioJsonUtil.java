package galrilio.framework.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Jackson-backed JSON helpers; properties that a target class lacks are ignored.
 */
public class GalrilioJsonUtil {
	/**
	 * Lets stored session JSON with extra fields be read into a class that has fewer of them.
	 */
	private static final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private GalrilioJsonUtil() {throw new IllegalStateException();}

	public static Map<String, Object> getMap(String json) throws Exception {
		// LinkedHashMap keeps the JSON's key order.
		return mapper.readValue(json, new TypeReference<LinkedHashMap<String, Object>>() {});
	}

	public static <T> T getObject(Map<?, ?> map, Class<T> cls) {
		return mapper.convertValue(map, cls);
	}

	public static String getJson(Object obj) throws Exception {
		return mapper.writeValueAsString(obj);
	}

	/**
	 * Sets the target's properties from the map; a null map leaves the target unchanged.
	 */
	public static void copyProperties(Map<?, ?> map, Object target) throws Exception {
		// Only properties present in the map are overwritten; the target keeps its other values.
		mapper.updateValue(target, map);
	}
}
