/*
 * Holds one verse's numbers and several forms of its text, and builds display strings from the
 * stored text plus two flags. getText appends a marker when rukuEnd is set. getAyahTextQalam cuts
 * a suffix and digits from its stored text, then appends one marker for sajdaAyat and one for
 * rukuEnd. Both getters read their text field directly, so it must be set before they are called.
 */
package com.alvifen.quranemajeedapp.org.mushaf.models;

public class Ayah
{
    /**
     * The numbers are boxed Integers, so an unset one reads back as null, not zero.
     */
    private Integer id;
    private Integer surahNumber;
    private Integer ayahNumber;
    private String textUthmani;
    private String text;
    private boolean rukuEnd;
    private boolean sajdaAyat;
    private String ayahTextQalam;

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

    public Integer getAyahNumber()
    {
        return ayahNumber;
    }

    public void setAyahNumber(Integer ayahNumber)
    {
        this.ayahNumber = ayahNumber;
    }

    public String getTextUthmani()
    {
        return textUthmani;
    }

    public void setTextUthmani(String textUthmani)
    {
        this.textUthmani = textUthmani;
    }

    /**
     * Trim runs after the marker is appended, so it strips only outer whitespace and the three
     * spaces before the marker stay.
     */
    public String getText()
    {
        String displayText = text;
        if(rukuEnd)
            displayText = displayText + "   \ue022";
        return displayText.trim();
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * The stored value needs at least four characters or substring throws. For example, a
     * ten-character value keeps its first six, loses any digits and is trimmed. If both flags are
     * set, the sajda marker comes before the ruku marker, each after four spaces.
     */
    public String getAyahTextQalam()
    {
        StringBuilder ayahTextQalamLocal = new StringBuilder();
        // Drop the last four characters and any digits before appending the markers
        ayahTextQalamLocal.append(ayahTextQalam.substring(0, ayahTextQalam.length()-4).replaceAll("\\d", "").trim());
        if(this.sajdaAyat)
            ayahTextQalamLocal.append("    \u06de");
        if(this.rukuEnd)
            ayahTextQalamLocal.append("    \u06e7");
        return ayahTextQalamLocal.toString();
    }

    public void setAyahTextQalam(String ayahTextQalam)
    {
        this.ayahTextQalam = ayahTextQalam;
    }

    public boolean isRukuEnd() {
        return rukuEnd;
    }

    public void setRukuEnd(boolean rukuEnd) {
        this.rukuEnd = rukuEnd;
    }

    public boolean isSajdaAyat() {
        return sajdaAyat;
    }

    public void setSajdaAyat(boolean sajdaAyat) {
        this.sajdaAyat = sajdaAyat;
    }
}
