package model;

import java.util.Comparator;

/** One row of memberlist, with its days left and age worked out against today. */
public class Member {
    public int id;
    public String name;
    public int day;
    public int month;
    public int year;
    public String category;
    public byte[] photo;
    public int daysLeft;
    public int age;

    public static final Comparator<Member> byDaysLeft = (a, b) -> Integer.compare(a.daysLeft, b.daysLeft);
    public static final Comparator<Member> byName = (a, b) -> a.name.compareToIgnoreCase(b.name);
    public static final Comparator<Member> byCategory = (a, b) -> a.category.compareTo(b.category);
}
