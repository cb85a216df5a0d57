/*
 * Plain holder for a drawer entry's id, title and image URL.
 */
package model;

public class Drawer {
    public String id;
    public String title;
    public String imageUrl;
}
