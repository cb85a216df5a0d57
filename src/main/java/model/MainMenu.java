/*
 * Builds a menu tree from JSON: each node keeps its own id, page_id and title in a MenuParul and
 * recursively parses each object in its child array into a nested MainMenu.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainMenu implements Serializable {

    public MainMenu() {
    }

    public MainMenu(JSONObject jsonObject) {
        try {
            menuParul = new MenuParul();
            menuParul.id = jsonObject.getString("id");
            menuParul.page_id = jsonObject.getString("page_id");
            menuParul.title = jsonObject.getString("title");
            JSONArray jsonArray = jsonObject.optJSONArray("child");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    MainMenu mainMenu = new MainMenu(jsonArray.getJSONObject(i));
                    menuParulArrayList.add(mainMenu);
                }
            }
        } catch (Exception e) {
        }
    }

    public MenuParul menuParul;

    /**
     * Initialised before the constructor body runs, so children can be added, and leaf nodes keep
     * an empty list.
     */
    public ArrayList<MainMenu> menuParulArrayList = new ArrayList<>();


}
