/* Stand-in for the lucky wheel library's item (not served here). */
package rubikstudio.library.model;

public class LuckyItem {
    public String text;
    public int icon;
    public int color;
}
