/*
 * The index and search handlers both work on the folder named by the thread's FS context, so the
 * context is set before either is used. The query object is marshalled to JSON for the search, and
 * the JSON string it returns is printed with two-space indentation.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.SearchQryObjMarshaller;
import com.adventnet.zoho.search.SearchQueryObject;
import com.adventnet.zoho.search.Sort;
import com.adventnet.zoho.search.SortConfig;
import com.adventnet.zoho.search.ZSSortField;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;
import com.adventnet.zoho.search.internal.ZSComponent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.json.JSONObject;

/**
 * Indexes three documents into a temporary index folder through the Lucene 4 handler, searches
 * them back sorted by price and prints the result. Run it as the README says.
 */
public class Lucene4Example {
	public static void main(String[] args) throws Exception {
		// The temporary folder is left in place when the example ends.
		Path indexFolder = Files.createTempDirectory("lucene4-example");
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(new FSMethodClient.ThreadContext(indexFolder.toString()));

		Lucene4IndexHandler indexHandler = new Lucene4IndexHandler();
		// All three documents are indexed with this same meta: service crm, module 1.
		JSONObject meta = new JSONObject().put("service_name", "crm").put("module_id", "1");
		indexHandler.index(meta, Map.of("id", "1", "name", "red apple", "price", "30"));
		indexHandler.index(meta, Map.of("id", "2", "name", "green apple", "price", "10"));
		indexHandler.index(meta, Map.of("id", "3", "name", "red grape", "price", "20"));

		SearchQueryObject query = new SearchQueryObject("crm", "*", 0, 10);
		Sort sort = new Sort();
		sort.setSortFields(new ZSSortField[] {new ZSSortField("price", false)});
		query.setSortConfig(new SortConfig(sort));
		String result = new Lucene4NewSearchHandler().search(new SearchQryObjMarshaller().toJSON(query));
		System.out.println(new JSONObject(result).toString(2));
	}
}
