/*
 * Holds one menu node's title, id and page_id, filled by MainMenu.
 */
package model;

import java.io.Serializable;

public class MenuParul implements Serializable{


    public String title;
    public String id;
    public String page_id;
}
