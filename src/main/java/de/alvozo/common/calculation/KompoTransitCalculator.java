/*
 * For each aspect set in the aspect matrix, finds the time window around a reference date in which
 * the two bodies stay within that aspect's orb, and returns one TransitRange per pair with start,
 * end and evaluation count. Intra mode takes both bodies from one chart at a moving date; inter
 * mode keeps body i at the composite of both birth dates and moves body j through composites of
 * both people at one date. Each limit is found by stepping until the aspect leaves the orb,
 * stepping back and halving the step. calculate must run first, since it sets the horoskop and orb
 * cache that isInRange reads.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.astrologie.AspektariumPlanet;
import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Expects planetListe with at least size entries and a size by size aspect matrix, indexed with
 * the ten planets first and the four axes after them.
 */
public class KompoTransitCalculator {


    HoroskopCalculator horoskopCalculator;
    Controlpanel controlpanel;
    Horoskop horoskop;

    AspektariumPlanet[] planetListe;
    private AspektTyp aspektArray[][];
    OrbisCache myOrbisCache;

    public static final int anzPlaneten = 10;
    public static final int size = anzPlaneten + 4;

    BaseCalculator baseCalculator = new BaseCalculator();

    /**
     * With ten planets the axis indices are AC 10, DC 11, MC 12 and IC 13, so size is 14; these
     * four are static but not final.
     */
    public static int ID_AC = anzPlaneten;
    public static int ID_DC = anzPlaneten + 1;
    public static int ID_MC = anzPlaneten + 2;
    public static int ID_IC = anzPlaneten + 3;

    /**
     * Evaluation count for the current pair: reset before each pair, raised once per step in both
     * range-limit walks, and stored in that pair's TransitRange.
     */
    public int counter = 0;

    /**
     * The arrays are kept by reference, so changes the caller later makes to aspektArray are seen
     * by the next calculate.
     */
    public KompoTransitCalculator(HoroskopCalculator horoskopCalculator, Controlpanel controlpanel, AspektariumPlanet[] planetListe,
                                  AspektTyp[][] aspektArray) {

        this.horoskopCalculator = horoskopCalculator;
        this.controlpanel = controlpanel;
        this.planetListe = planetListe;
        this.aspektArray = aspektArray;
    }


    /**
     * Transitberechnung für alle gesetzten Aspekte.
     */
    public List<TransitRange> calculate(int satz, boolean interAspekte) {

        // Reference data default to the first chart; in intra mode they give the start date and
        // the location for every house calculation.
        Date date1 = horoskopCalculator.getDate1();
        double ac1 = horoskopCalculator.getAstrodaten1().housesInfo.getAc();
        double ac1Abs = horoskopCalculator.getAstrodaten1().housesInfo.getAcAbs();
        double lat1 = Converter.stringToDouble(horoskopCalculator.getLat1());
        double long1 = Converter.stringToDouble(horoskopCalculator.getLong1());

        // In intra mode, satz 2 switches the reference to the second chart, so the same routine
        // serves either person alone.
        if ( satz == 2 && interAspekte == false ) {
            date1 = horoskopCalculator.getDate2();
            ac1 = horoskopCalculator.getAstrodaten2().housesInfo.getAc();
            ac1Abs = horoskopCalculator.getAstrodaten2().housesInfo.getAcAbs();
            lat1 = Converter.stringToDouble(horoskopCalculator.getLat2());
            long1 = Converter.stringToDouble(horoskopCalculator.getLong2());
        }


        Date date2 = null;
        double ac2=0.0;
        double ac2Abs=0.0;
        double lat2=0.0;
        double long2=0.0;
        if (interAspekte) {
            // In inter mode the searches start at date2, while the first chart's AC stays the
            // reference for the composite offset.
            date2 = horoskopCalculator.getDate2();
            ac2 = horoskopCalculator.getAstrodaten2().housesInfo.getAc();
            ac2Abs = horoskopCalculator.getAstrodaten2().housesInfo.getAcAbs();
            lat2 = Converter.stringToDouble(horoskopCalculator.getLat2());
            long2 = Converter.stringToDouble(horoskopCalculator.getLong2());
        }
        horoskop = horoskopCalculator.getHoroskop();

        // Kept in a field because isInRange reads it at every step of every search.
        if (interAspekte == false)
            myOrbisCache = controlpanel.getOrbisCache();
        else
            myOrbisCache = controlpanel.getInterOrbisCache();

        // Berechnung
        List<TransitRange> transitRangeList = new ArrayList<TransitRange>();
        // Covers the full 14 by 14 matrix; intra mode uses only j < i, so each unordered pair is
        // handled once, while inter mode keeps both orders because the two sides differ.
        for (int i = 0; i < size; i++)
            for (int j = 0; j < size; j++) {
                // Wenn Element gesetzt UND (für Intra: 1. Planet würde links unten stehen (j<i) ODER für Inter: allle Planeten)
                if (aspektArray[i][j] != null && aspektArray[i][j] != AspektTyp.empty && (interAspekte || j < i))
                    // Keine Aspekte zwischen zwei Achsen verwenden
                    if (!Util.equals(planetListe[i].nr, new int[]{ID_AC, ID_MC, ID_IC, ID_DC}) ||
                            !Util.equals(planetListe[j].nr, new int[]{ID_AC, ID_MC, ID_IC, ID_DC}))
                    if (aspektArray[i][j] != null && aspektArray[i][j] != AspektTyp.empty) {
                        double w1;
                        double w2;
                        if (interAspekte == false) {
                            w1 = getWinkel(date1, ac1, ac1Abs, lat1, long1, i);
                            w2 = getWinkel(date1, ac1, ac1Abs, lat1, long1, j);
                        }
                        else {
                            w1 = getWinkelInterKomposite(null, ac1, horoskopCalculator.getPd1(), horoskopCalculator.getPd2(), i);
                            w2 = getWinkelInterKomposite(date2, ac1, horoskopCalculator.getPd1(), horoskopCalculator.getPd2(), j);
                        }

                        double alphaDiff = Trigo.alphaDiff(w1, w2);
                        // Each pair counts from zero, covering both its backward and its forward
                        // search.
                        counter = 0;


                        Date minDate = null;
                        Date maxDate = null;

                        // Anfangsschrittweite 14 Tage in Minuten
                        int step = 20160;

                        // 20160 minutes is 14 * 1440, or 14 days. Axes move much faster, so they
                        // start at 5 minutes; the Moon, which repeats a quadrat within 14 days
                        // (a longer first step lands in the next one), at one day. In inter mode
                        // only side j changes with the date, so only j decides the start step.
                        if (interAspekte == false) {
                            if (i >= ID_AC || j >= ID_AC)
                                step = 5;  // bei den Achsen (AC, DC, MC, IC) anfangs Schrittlänge 5 Minuten
                            else if (i == 1 || j == 1)
                                step = 1440;

                            // A negative step searches backward for the start of the window, a
                            // positive one forward for its end; both begin at the reference date.
                            minDate = findLimitDate(aspektArray[i][j], i, j, date1, -step, ac1, ac1Abs, lat1, long1);
                            maxDate = findLimitDate(aspektArray[i][j], i, j, date1, step, ac1, ac1Abs, lat1, long1);
                        }
                        else {
                            if (j >= ID_AC)
                                step = 5;  // bei den Achsen (AC, DC, MC, IC) anfangs Schrittlänge 5 Minuten
                            else if (j == 1)
                                step = 1440;

                            minDate = findInterKompositLimitDate(aspektArray[i][j], i, j, -step, ac1, date2);
                            maxDate = findInterKompositLimitDate(aspektArray[i][j], i, j, +step, ac1, date2);
                        }

                        TransitRange transitRange = new TransitRange();
                        transitRange.setPlanetnr1(i);
                        transitRange.setPlanetnr2(j);
                        transitRange.setAspekttyp(aspektArray[i][j]);
                        transitRange.setTransitVon(minDate);
                        transitRange.setTransitBis(maxDate);
                        transitRange.setCalculations(counter);
                        transitRangeList.add(transitRange);
                    }
            }
        return transitRangeList;
    }


    /**
     * Liefert das Transitdatum für einen bestimmten Aspekt zurück.
     *
     * @return Transitdatum
     */
    private Date findLimitDate(AspektTyp aspektTyp, int i, int j, Date date, int step, double ac1, double ac1Abs, double lat1, double long1) {

        // Each round lets findRangeLimit return the first out-of-orb date in the step direction,
        // steps back to the last in-orb date and halves the step. Integer halving from 20160 runs
        // 10080, 5040, ..., 4, 2 and stops on reaching 1, so the last round uses step 2 and the
        // limit is known to within two minutes; from 5 the rounds are 5 and 2. If the first step
        // is out of orb in every round, the start date comes back unchanged.
        Date newRefDate = date;

        // Bis auf eine gewünschte Genauigkeit
        while (step < -1 || step > 1) {
            Date transitDate = findRangeLimit(aspektArray[i][j], i, j, step, newRefDate, ac1, ac1Abs, lat1, long1);
            newRefDate = DateUtil.dateAddMinutes(transitDate, -step);
            step = step / 2;
        }
        return newRefDate;
    }

    /**
     * Liefert das Transitdatum für einen bestimmten Aspekt zurück.
     *
     * @return Transitdatum
     */
    private Date findInterKompositLimitDate(AspektTyp aspektTyp, int i, int j, int step, double ac1,
                                            Date newRefDate) {

        // Bis auf eine gewünschte Genauigkeit
        while (step <= -1 || step >= 1) {
            // Unlike findLimitDate this loop also runs with step 1 or -1 and ends at 0, so the
            // last round resolves to one minute; from 5 the rounds are 5, 2 and 1.
            Date transitDate = findInterKompositeRangeLimit(aspektArray[i][j], i, j, step, ac1, newRefDate);
            newRefDate = DateUtil.dateAddMinutes(transitDate, -step);
            step = step / 2;
        }
        return newRefDate;
    }

    /**
     * Liefert das erste Datum in Schrittrichtung, an dem der Aspekt außerhalb der Toleranz liegt.
     */
    private Date findRangeLimit(AspektTyp aspektTyp, int i, int j, int step, Date date, double ac, double acAbs, double lat, double lon) {

        double alphaDiff = 0;
        Date newRefDate = date;
        // Moves at least one step before testing, and ends only when the aspect falls outside the
        // orb, with no cap on the number of steps.
        do {
            newRefDate = DateUtil.dateAddMinutes(newRefDate, step);
            double w1 = getWinkel(newRefDate, ac, acAbs, lat, lon, i);
            double w2 = getWinkel(newRefDate, ac, acAbs, lat, lon, j);
            alphaDiff = Trigo.alphaDiff(w1, w2);
            counter++;
        } while (isInRange(i, j, alphaDiff, aspektTyp, myOrbisCache));
        return newRefDate;
    }

    private Date findInterKompositeRangeLimit(AspektTyp aspektTyp, int i, int j, int step, double acOriginal, Date newRefDate) {

        double alphaDiff = 0;
        // Side i is fixed at the composite of both birth dates, so it is computed once; only side
        // j follows the moving date.
        double w1 = getWinkelInterKomposite(null, acOriginal, horoskopCalculator.getPd1(), horoskopCalculator.getPd2(), i);
        do {
            newRefDate = DateUtil.dateAddMinutes(newRefDate, step);
            double w2 = getWinkelInterKomposite(newRefDate, acOriginal, horoskopCalculator.getPd1(), horoskopCalculator.getPd2(), j);
            alphaDiff = Trigo.alphaDiff(w1, w2);
            counter++;
        } while (isInRange(i, j, alphaDiff, aspektTyp, myOrbisCache));
        return newRefDate;
    }

    /**
     * Liefert die absoluten Winkelkoordinaten
     */
    private double getWinkel(Date date, double ac, double acAbs, double lat, double lon, int planetNr) {
        double winkel;
        // AC is the constant 180 in this frame, DC 0. Other bodies are placed against the AC of
        // the same date via getWinkelAbs, MC uses its absolute value and IC the opposite point.
        // Placidus houses are recomputed for every date.
        if (planetNr == ID_AC || planetNr == ID_DC)
            winkel = planetNr == ID_AC ? 180 : 0;
        else if (planetNr == ID_MC || planetNr == ID_IC) {
            HousesInfo housesInfo = baseCalculator.calculateAllHouses(date, lat, lon, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
            winkel = Trigo.grad(housesInfo.getMcAbs() + (planetNr == ID_IC ? 180 : 0));
        }
        else {
            // The ephemeris number is taken from planetListe[planetNr].nr rather than the index,
            // and the Placidus houses are recomputed on every call.
            PlanetInfo pi = baseCalculator.calculatePlanet(date, planetListe[planetNr].nr);
            HousesInfo housesInfo = baseCalculator.calculateAllHouses(date, lat, lon, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
            winkel = pi.getWinkelAbs(housesInfo.getAc());
        }
        return winkel;
    }

    /**
     * Liefert die absoluten Winkelkoordinaten
     *
     * @param date          - Datum für beide Personen; bei null werden die Geburtsdaten verwendet.
     *                      Der Winkel wird um den Versatz zwischen Original-AC und Komposit-AC verschoben.
     */
    private double getWinkelInterKomposite(Date date, double acOriginal, Personendaten pd1, Personendaten pd2, int planetNr) {
        // With a date both people are taken at that same date; with null each is taken at their
        // own birth date, which is how side i is built.
        Date date1 = date != null? date : pd1.getGeburtsdatum();
        Date date2 = date != null? date : pd2.getGeburtsdatum();
        AstrodatenMixer astrodatenMixer = new AstrodatenMixer(pd1, pd2, date1, date2);
        Astrodaten ad2 = astrodatenMixer.getMixedAstrodaten();
        HousesInfo housesInfo = ad2.housesInfo;
        double offset2Current;
        double winkel;
        if (planetNr == ID_AC || planetNr == ID_DC) {
            // Computed the same way in all three branches, this shifts composite angles into the
            // frame of the original AC: with acOriginal 100 and composite AC 130 the sum is 360 -
            // 100 + 130 = 390 before Trigo.grad.
            offset2Current = Trigo.grad(360 - acOriginal + housesInfo.getAc());
            winkel = planetNr == ID_AC ? 180 : 0;
        }
        else if (planetNr == ID_MC || planetNr == ID_IC) {
            offset2Current = Trigo.grad(360 - acOriginal + housesInfo.getAc());
            winkel = housesInfo.getMcAbs() + (planetNr == ID_IC ? 180 : 0);
        }
        else {
            offset2Current = Trigo.grad(360 - acOriginal + housesInfo.getAc());
            // Planet data are indexed by planetNr directly here, whereas getWinkel maps through
            // planetListe.
            PlanetInfo pi = ad2.getPlanetInfo()[planetNr];
            winkel = pi.getWinkelAbs(housesInfo.getAc());
        }
        // The MC and IC branch adds 180 without wrapping; this final Trigo.grad covers the whole
        // sum.
        return Trigo.grad(winkel + offset2Current);
    }

    String getPlanetname(int planetNr) {
        // AC yields " AC" with a leading space and IC yields "IC"; every other index, DC and MC
        // included, takes its name from planetListe.
        return planetNr == ID_AC ? " AC" : planetNr == ID_IC ? "IC" : planetListe[planetNr].name;
    }

    /**
     * Prüft ob die Angegebene Winkelabweichung innerhalb der erlaubten Grad-Range ist.
     *
     * @param alphaDiff Tatsächliche Abweichung
     * @param i, j      Planetenindizes
     * @param aspektTyp Aspekttyp
     * @return innerhalb Toleranz?
     */
    private boolean isInRange(int i, int j, double alphaDiff, AspektTyp aspektTyp, OrbisCache orbisCache) {

        // Each body's orb comes from the cache keyed by horoskop, aspect type and body index, and
        // the pair uses the average of both, e.g. 8 and 6 give 7.
        int toleranz1 = orbisCache.getValue(horoskop.ordinal(), aspektTyp.ordinal(), i);
        int toleranz2 = orbisCache.getValue(horoskop.ordinal(), aspektTyp.ordinal(), j);
        int toleranz = Util.average(toleranz1, toleranz2);

        if (isInRange(alphaDiff, aspektTyp.winkelbeziehung, toleranz)) return true;
        return false;
    }

    private boolean isInRange(double alphaDiff, double alpha, int toleranz) {

        // Both bounds are inclusive: an aspect angle of 90 with orb 7 accepts 83 through 97.
        if (alphaDiff <= alpha + toleranz && alphaDiff >= alpha - toleranz) return true;
        return false;
    }

    public void copyToAspektArray(List<TransitRange> transitRangeList, Date[][] von, Date[][] bis) {

        // Does nothing for a null list or a null matrix; otherwise von and bis must cover every
        // index in the list, and a later entry for the same pair overwrites an earlier one.
        if (transitRangeList == null || aspektArray == null)
            return;

        for (TransitRange element : transitRangeList) {
            von[element.getPlanetnr1()][element.getPlanetnr2()] = element.getTransitVon();
            bis[element.getPlanetnr1()][element.getPlanetnr2()] = element.getTransitBis();
        }
    }

    /**
     * Prüft ob die Berechnung für das Horoskop erlaubt ist.
     */
    public static boolean isCalculationAllowed(Horoskop horoskop) {
        // Delegates to isDayChangeAllowed, so the horoscope's license gate applies as well; the
        // year flag plays no part.
        return horoskop.isDayChangeAllowed();
    }

}
