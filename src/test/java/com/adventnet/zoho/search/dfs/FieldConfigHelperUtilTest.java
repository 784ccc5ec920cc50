/*
 * Checks how FieldConfigHelperUtil caches field configuration pushed as JSON, at global level and
 * per service, and how lookups merge it. An update is kept only when its build version is new.
 * Both tests therefore take versions or service names from nanoTime, to stay apart from anything
 * cached earlier in the JVM.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class FieldConfigHelperUtilTest {

	/**
	 * Builds an object from alternating keys and values. Keys must be Strings and their number
	 * must be even.
	 */
	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	@Test
	void globalUpdateIsReadBackAndOnlyANewBuildVersionReplacesIt() throws Exception {
		long v = System.nanoTime();
		JSONObject crm = obj("a", obj("title", "std"), "cu_a_c", obj("my", obj("tokenizer", "ws")), "n_fld", "1",
				"common_field_properties", obj("c", 1), "5", obj("im", obj("x", "42", "y", "4.2")));
		JSONObject payload = obj("build_version", v, "all_service_field_prop", obj("crm", crm),
				"all_service_numeric_fields", obj("crm", obj("n1", "long", "n2", "int"), "crm_5", obj("n2", "double")),
				"all_service_not_analyzed_string_fields", obj("crm", obj("s1", 1)));
		FieldConfigHelperUtil.updateFieldConfigCache(payload, "global");
		FieldConfigCache cache = FieldConfigHelperUtil.getFieldConfigCache(null);

		// Module 5's properties are merged with the service's common ones. x's "42" comes back as
		// 42 while "4.2" stays a string, n_fld becomes 1, and common_field_properties is copied
		// in.
		Map props = FieldConfigHelperUtil.getPropertiesObject("crm", new JSONArray().put("5"), "0");
		assertEquals(Map.of("title", "std"), props.get("a"));
		Map module = (Map) props.get("5");
		assertEquals(Map.of("x", 42, "y", "4.2"), module.get("im"));
		assertEquals(1, module.get("n_fld"));
		assertEquals(Map.of("c", 1), module.get("common_field_properties"));
		assertNull(FieldConfigHelperUtil.getPropertiesObject("other", new JSONArray(), "GLOBAL"));
		assertEquals("ws", cache.getCustomAnalyzerData("crm").getJSONObject("my").getString("tokenizer"));
		// crm_5 overrides the service's numeric types for module 5, so n2 is double while n1 keeps
		// long.
		assertEquals(Map.of("n1", "long", "n2", "double"), cache.getNumericFieldObj("crm", "5"));
		assertEquals(Map.of("s1", 1), cache.getNotAnalyzedStringFieldsObj("crm", "5"));
		assertEquals(String.valueOf(v), FieldConfigHelperUtil.getBuildVersion("global", "any"));
		// The cached v gives no mismatch, while v + 1 at global level does.
		assertFalse(FieldConfigHelperUtil.isVersionMismatch(v, "any", " "));
		assertTrue(FieldConfigHelperUtil.isVersionMismatch(v + 1, "any", "global"));

		crm.put("a", obj("title", "ws"));
		// Same build version, so the changed crm is ignored and the old title stays.
		FieldConfigHelperUtil.updateFieldConfigCache(payload, "global");
		assertEquals(Map.of("title", "std"), cache.getPerFieldAnalyzerData("crm"));
		FieldConfigHelperUtil.updateFieldConfigCache(payload.put("build_version", v + 1), "global");
		assertEquals(Map.of("title", "ws"), cache.getPerFieldAnalyzerData("crm"));
		// A null level and a null service read the global version.
		assertEquals(String.valueOf(v + 1), FieldConfigHelperUtil.getBuildVersion(null, null));
	}

	@Test
	void serviceLevelKeepsServicesApartAndMergesModuleSectionsInOrder() throws Exception {
		String svc = "svc" + System.nanoTime(), other = svc + "x";
		JSONObject payload = obj("service_name", svc, "build_version", 7,
				"field_properties", obj("mvfn", obj("tags", 1), "cu_a_c", obj("my", obj("filter", "lc")), "m1", obj("k", "v")),
				"numeric_fields", obj("common", obj("a", "c", "b", "c", "c", "c", "d", "c"), "vector", obj("b", "v", "c", "v", "d", "v"),
						"vectorm1", obj("c", "vm", "d", "vm"), "m1", obj("d", "m")));
		FieldConfigHelperUtil.updateFieldConfigCache(payload, "service");
		FieldConfigCache cache = FieldConfigHelperUtil.getFieldConfigCache("1");

		assertEquals("v", ((Map) FieldConfigHelperUtil.getPropertiesObject(svc, new JSONArray().put("m1"), "1").get("m1")).get("k"));
		// Numeric sections merge in the order common, vector, vectorm1, m1, with later ones
		// winning. So a stays c, b becomes v, c becomes vm and d becomes m.
		assertEquals(Map.of("a", "c", "b", "v", "c", "vm", "d", "m"), cache.getNumericFieldObj(svc, "m1"));
		assertEquals(Map.of("tags", 1), cache.getMultiValuedFields(svc));
		assertEquals("lc", cache.getCustomAnalyzerData(svc).getJSONObject("my").getString("filter"));
		assertFalse(FieldConfigHelperUtil.isVersionMismatch(7, svc, "service"));
		assertTrue(FieldConfigHelperUtil.isVersionMismatch(7, other, "service"));
		// A service that was never pushed reads as NA and mismatches any version.
		assertEquals("NA", FieldConfigHelperUtil.getBuildVersion("service", other));

		// A payload without a build version is ignored; a new version replaces the whole entry.
		FieldConfigHelperUtil.updateFieldConfigCache(obj("service_name", svc, "numeric_fields", obj()), "service");
		assertEquals("m", cache.getNumericFieldObj(svc, "m1").get("d"));
		FieldConfigHelperUtil.updateFieldConfigCache(obj("service_name", svc, "build_version", 8, "field_properties", obj()), "service");
		assertEquals("8", FieldConfigHelperUtil.getBuildVersion("service", svc));
		assertTrue(cache.getNumericFieldObj(svc, "m1").isEmpty());
		assertTrue(cache.getMultiValuedFields(svc).isEmpty());
	}
}
