/*
 * Checks that Gson turns the remote-config menu JSON into HorizontalMenuData, keeping each entry's
 * type, title and URLs, and that a missing menu key leaves the list null.
 */
package com.drarotor.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drarotor.vo.horizontalmenu.HorizontalMenuData;
import com.drarotor.vo.horizontalmenu.HorizontalMenuList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.junit.Test;

/** The horizontal menu that the splash reads from remote config, parsed as SplashActivity parses it. */
public class MenuConfigParsingTest {

  private final Gson gson = new GsonBuilder().create();

  @Test
  public void horizontalMenuEntriesKeepTheirTypeTitleAndUrls() {
    // The second entry gives no content_url or order, so only its webview_url is checked below.
    HorizontalMenuData data = gson.fromJson("{\"horizontal_menu\":["
        + "{\"id\":\"1\",\"type\":\"topnews\",\"title\":\"Top News\",\"order\":\"1\","
        + "\"content_url\":\"https://api.example/appapi/home\",\"new_article_detail\":true},"
        + "{\"id\":\"2\",\"type\":\"webview\",\"title\":\"Web\",\"webview_url\":\"https://feeds.example/web\"}]}",
        HorizontalMenuData.class);

    HorizontalMenuList first = data.getHorizontalMenuList().get(0);
    assertEquals("topnews", first.getType());
    assertEquals("Top News", first.getTitle());
    assertEquals("https://api.example/appapi/home", first.getContentUrl());
    // Entries keep the JSON array's order, so index 1 is the webview entry.
    assertEquals("https://feeds.example/web", data.getHorizontalMenuList().get(1).getWebviewUrl());
  }

  @Test
  public void missingMenuKeyLeavesTheListNull() {
    // With no horizontal_menu key the list is never set, so callers get null, not an empty list.
    assertNull(gson.fromJson("{}", HorizontalMenuData.class).getHorizontalMenuList());
  }
}
