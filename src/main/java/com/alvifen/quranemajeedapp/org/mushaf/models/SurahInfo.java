/*
 * Holds one chapter's metadata as plain settable properties: numbers, counts, names, type and
 * revelation order. Every getter returns its field unchanged except getNameEnglish, which rewrites
 * quote characters on each read.
 */
package com.alvifen.quranemajeedapp.org.mushaf.models;

public class SurahInfo
{
    /**
     * The numeric fields are boxed Integers, so any that were never set read back as null rather
     * than zero, and callers that unbox them need them set first.
     */
    private Integer id;
    private Integer surahNumber;
    private Integer ayahCount;
    private Integer startAyahNumber;
    private String nameArabic;
    private String nameEnglish;
    private String nameMeaning;
    private String type;
    private Integer revelationOrder;
    private Integer rukuCount;


    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Integer getSurahNumber()
    {
        return surahNumber;
    }

    public void setSurahNumber(Integer surahNumber)
    {
        this.surahNumber = surahNumber;
    }

    public Integer getAyahCount()
    {
        return ayahCount;
    }

    public void setAyahCount(Integer ayahCount)
    {
        this.ayahCount = ayahCount;
    }

    public Integer getStartAyahNumber()
    {
        return startAyahNumber;
    }

    public void setStartAyahNumber(Integer startAyahNumber)
    {
        this.startAyahNumber = startAyahNumber;
    }

    public String getNameArabic()
    {
        return nameArabic;
    }

    public void setNameArabic(String nameArabic)
    {
        this.nameArabic = nameArabic;
    }

    /**
     * A new string is built on each call, with every double quote turned into a single quote, so
     * He said "x" comes back as He said 'x'. The stored field keeps its original quotes.
     * nameEnglish must be set before this runs, since replace is called on it.
     */
    public String getNameEnglish()
    {
        return nameEnglish.replace("\"", "'");
    }

    public void setNameEnglish(String nameEnglish)
    {
        this.nameEnglish = nameEnglish;
    }

    public String getNameMeaning()
    {
        return nameMeaning;
    }

    public void setNameMeaning(String nameMeaning)
    {
        this.nameMeaning = nameMeaning;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public Integer getRevelationOrder()
    {
        return revelationOrder;
    }

    public void setRevelationOrder(Integer revelationOrder)
    {
        this.revelationOrder = revelationOrder;
    }

    public Integer getRukuCount()
    {
        return rukuCount;
    }

    public void setRukuCount(Integer rukuCount)
    {
        this.rukuCount = rukuCount;
    }
}
