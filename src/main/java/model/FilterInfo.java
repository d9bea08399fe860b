package model;

/** One entry of the filter catalog: the name shown in the list and the filter's type number. */
public final class FilterInfo {
    public final String name;
    public final int filterType;

    public FilterInfo(String name, int filterType) {
        this.name = name;
        this.filterType = filterType;
    }
}
