/*
 * Lists each horoscope kind the program offers, with its display name, icon, day and year step
 * flags, planet set count, second AC/MC flag, German tooltip and optional minimum license. The day
 * and year flags are read through getters that first ask LicenseHandler whether the current
 * license reaches minLicenseType, so a kind whose license is not met reports neither step as
 * allowed. Transit behaviour is derived from the planet set count rather than stored. Every field
 * is public and has a setter, so a change to a constant is seen by all code that uses it.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.core.LicenseHandler;

/**
 * Dieser Enum enthält eine Übersicht über die möglichen Horoskope.
 */
public enum Horoskop {
    /**
     * Arguments in order: display name, icon, day change allowed, year change allowed, planet
     * sets, second AC/MC, tooltip and, for Radix and KompositTransit only, a minimum license type.
     */
    Radix("Radix", Resources.ICON.RADIX, true, true, 1, false, "Radix:\n" +
            "Darstellung: Eine Person\n" +
            "Parameter: Geburtsdatum, Geburtsort", LicenseHandler.LicenseType.ORO),
    Solar("Solar", Resources.ICON.SOLAR, false, true, 1, false, "Solar:\n" +
            "Darstellung: Ein Horoskop\n" +
            "Parameter: Solardatum, Wohnort\n" +
            "\n" +
            "Solardatum:  Datum/Uhrzeit in einem anderen Jahr (Vorgabe: aktuelles Jahr),\n" +
            "an dem die Sonne am Geburtsort den gleichen Stand wie zum Geburtszeitpunkt hat"),
    Septar("Septar", Resources.ICON.SEPTAR, false, true, 1, false, "Septar:\n" +
            "Darstellung: Ein Horoskop\n" +
            "Parameter: Septardatum, Geburtsort\n" +
            "\n" +
            "Das Septardatum berechnet sich wie folgt:\n" +
            "{Differenz} = {aktuelles Jahr} \u2013 {Geburtsjahr}\n" +
            "{Berechnungsjahr}  = 12 - {Differenz} / 7 (Beginnend bei Haus 12 und dann Rückwärts)\n" +
            "Das {Berechnungsjahr}  wird zum Geburtsjahr hinzugezählt und daraus das Solardatum errechnet.\n" +
            "Dieser Zeitpunkt ist in der Berechnung das {Septardatum}, für dessen Zeitpunkt das Horoskop berechnet wird.\n"),
    Komposit("Komposit", Resources.ICON.KOMPOSIT, false, false, 1, false,
            "Komposit:\n" +
                    "Darstellung: Mittelwert von zwei Personen\n" +
                    "Parameter Person1: Geburtsdatum, Geburtsort\n" +
                    "Parameter Person2: Geburtsdatum, Geburtsort"),
    Temposit("Temposit", Resources.ICON.TEMPOSIT, false, true, 1, false, "Temposit:\n" +
            "Darstellung: Mittelwert von Geburts- und aktuellen Daten einer Personen\n" +
            "Parameter1: Geburtsdatum, Geburtsort\n" +
            "Parameter2: Solardatum, Wohnort\n\n" +
            "Solardatum:  Datum/Uhrzeit in einem anderen Jahr (Vorgabe: aktuelles Jahr),\n" +
            "an dem die Sonne am Geburtsort den gleichen Stand wie zum Geburtszeitpunkt hat"),
    Septosit("Septosit", Resources.ICON.SEPTOSIT, false, true, 1, false,
            "Septosit:\n" +
                    "Darstellung: Mittelwert von Geburts- und aktuellen Daten einer Personen\n" +
                    "Parameter1: Geburtsdatum, Geburtsort\n" +
                    "Parameter2: Septardatum, Geburtsort\n" +
                    "Das Septardatum berechnet sich wie folgt:\n" +
                    "{Differenz} = {aktuelles Jahr} \u2013 {Geburtsjahr}\n" +
                    "{Berechnungsjahr}  = 12 - {Differenz} / 7 (Beginnend bei Haus 12 und dann Rückwärts)\n" +
                    "Das {Berechnungsjahr}  wird zum Geburtsjahr hinzugezählt und daraus das Solardatum errechnet.\n" +
                    "Dieser Zeitpunkt ist in der Berechnung das {Septardatum}, für dessen Zeitpunkt das Horoskop berechnet wird.\n"),
    Transit("Transit", Resources.ICON.TRANSIT, true, true, 2, false, "Transit:\n" +
            "Darstellung: Gegenüberstellung von Geburts- und aktuellen Daten einer Person\n" +
            "Parameter 1: Geburtsdatum, Geburtsort\n" +
            "Parameter 2: aktuelles Datum, Wohnort"),
    Synastrie("Synastrie", Resources.ICON.SYNASTRIE, true, true, 2, true, "Synastrie:\n" +
            "Darstellung: Gegenüberstellung von 2 Personen\n" +
            "Person 1: Geburtsdatum, Geburtsort\n" +
            "Person 2: Geburtsdatum, Geburtsort"),
    /**
     * The display name carries an umlaut while the constant is spelled Aktualitaet, so the text
     * from getName and getAllNames is not accepted by fromString.
     */
    Aktualitaet("Aktualität", Resources.ICON.AKTUALITAET, true, true, 1, false,
            "Aktualität:\n" +
                    "Radix:\n" +
                    "Darstellung: Eine Person\n" +
                    "Parameter: aktuelles Datum, aktueller Ort"),
    KompositSeptar("KompositSeptar", Resources.ICON.KOMPOSITSEPTAR, false, false, 1, false,
            "KompositSeptar:\n" +
                    "Darstellung: Mittelwert von zwei Personen\n" +
                    "Parameter Person1: Geburtsdatum, Geburtsort\n" +
                    "Parameter Person2: Geburtsdatum, Geburtsort\n" +
                    "Parameter: Haus\n" +
                    "Wenn kein Haus angegeben wird, erfolgt die Berechung jeweils für den aktuellen " +
                    "Lebensabschnitts, ansonsten werden beide Sepatare für das vorgebenen Haus berechnet."),
    MultiKomposit("MultiKomposit", Resources.ICON.MULTIKOMPOSIT, false, false, 1, false,
            "MultiKomposit:\n" +
                    "Darstellung: Mittelwert von mehreren Personen\n" +
                    "Parameter:  Name der Gruppe"),
    /**
     * Two planet sets and zweiterAcMc true, like Synastrie; because of the ORO gate, its day and
     * year flags only count when that license is allowed.
     */
    KompositTransit("KompositTransit", Resources.ICON.KOMPOTRANSIT, true, true, 2, true,
            "KompositTransit:\n" +
                    "Darstellung: Mittelwert von zwei Kompositen\n" +
                    "Komposit1: Geburtsdatum, Geburtsort der Personen\n" +
                    "Komposit2: aktuelles Datum, aktueller Wohnort der Personen",
                    LicenseHandler.LicenseType.ORO);

    /**
     * Display text returned by getName, separate from Enum.name(), which always gives the constant
     * identifier.
     */
    public String name;
    public Resources.ICON icon;
    public boolean dayChangeAllowed;
    public boolean yearChangeAllowed;
    /**
     * Number of planet sets drawn: 2 for Transit, Synastrie and KompositTransit, 1 for the rest;
     * any value above 1 makes isTransit true.
     */
    public int planetenSaetze;
    public boolean zweiterAcMc;
    public String toolTip;
    /**
     * Stays null for constants built with the seven-argument constructor, which means the change
     * getters skip the license check.
     */
    public LicenseHandler.LicenseType minLicenseType;


    /**
     * Used by every constant except Radix and KompositTransit, leaving minLicenseType null.
     */
    Horoskop(String name, Resources.ICON icon, boolean dayChangeAllowed, boolean yearChangeAllowed,
             int planetenSaetze, boolean zweiterAcMc, String toolTip) {
        this.name = name;
        this.icon = icon;
        this.dayChangeAllowed = dayChangeAllowed;
        this.yearChangeAllowed = yearChangeAllowed;
        this.planetenSaetze = planetenSaetze;
        this.zweiterAcMc = zweiterAcMc;
        this.toolTip = toolTip;

    }

    Horoskop(String name, Resources.ICON icon, boolean dayChangeAllowed, boolean yearChangeAllowed,
             int planetenSaetze, boolean zweiterAcMc, String toolTip,
             LicenseHandler.LicenseType minLicenseType) {
        this.name = name;
        this.icon = icon;
        this.dayChangeAllowed = dayChangeAllowed;
        this.yearChangeAllowed = yearChangeAllowed;
        this.planetenSaetze = planetenSaetze;
        this.zweiterAcMc = zweiterAcMc;
        this.toolTip = toolTip;
        this.minLicenseType=minLicenseType;
    }
    /**
     * Matches the constant identifier through valueOf, not the display name, and rethrows a miss
     * with a German message naming the input; a null argument makes valueOf throw
     * NullPointerException, which is not caught here.
     */
    public static Horoskop fromString(String str) throws IllegalArgumentException {
        try {
            return Horoskop.valueOf(str);
        } catch (IllegalArgumentException ex) {
            throw new IllegalArgumentException("Ungültiger Enum-Wert: " + str);
        }
    }

    /**
     * Collects getName of each constant in declaration order, so index k matches values()[k] and
     * ordinal k.
     */
    public static String[] getAllNames() {
        String[] names = new String[Horoskop.values().length];
        int i = 0;
        for (Horoskop h : Horoskop.values()) {
            names[i++] = h.getName();
        }
        return names;
    }

    public String getName() {
        return name;
    }

    public Resources.ICON getIcon() {
        return icon;
    }

    /**
     * With the declared counts this is true for Transit, Synastrie and KompositTransit;
     * setPlanetenSaetze can change the answer at runtime.
     */
    public boolean isTransit() {
        return getPlanetenSaetze() > 1;
    }

    /**
     * Suffix " (t)" for transit kinds, an empty string otherwise.
     */
    public String getTransitSign() {
        return isTransit() ? " (t)":"";
    }

    /**
     * The license check comes first, so an unmet minimum license yields false even when the stored
     * flag is true; with no minimum license the flag is returned as is.
     */
    public boolean isDayChangeAllowed() {
        if(minLicenseType!=null && !LicenseHandler.getInstance().isAllowed(minLicenseType)){
            return false;
        }
        return dayChangeAllowed;
    }

    /**
     * Same license gate as isDayChangeAllowed, applied to the year flag.
     */
    public boolean isYearChangeAllowed() {
        if(minLicenseType!=null && !LicenseHandler.getInstance().isAllowed(minLicenseType)){
            return false;
        }
        return yearChangeAllowed;
    }

    public int getPlanetenSaetze() {
        return planetenSaetze;
    }

    public boolean isZweiterAcMc() {
        return zweiterAcMc;
    }

    /**
     * These setters write to the single shared constant, so the change applies to every later
     * reader in the running program, getAllNames included.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(Resources.ICON icon) {
        this.icon = icon;
    }

    public void setDayChangeAllowed(boolean dayChangeAllowed) {
        this.dayChangeAllowed = dayChangeAllowed;
    }

    public void setYearChangeAllowed(boolean yearChangeAllowed) {
        this.yearChangeAllowed = yearChangeAllowed;
    }

    public void setPlanetenSaetze(int planetenSaetze) {
        this.planetenSaetze = planetenSaetze;
    }

    public void setZweiterAcMc(boolean zweiterAcMc) {
        this.zweiterAcMc = zweiterAcMc;
    }

}
