/*
 * Draws an astrological chart onto the canvas inherited from Leinwand, taking its display switches
 * from a Controlpanel and its chart data from a HoroskopCalculator. The constructor reads both
 * from the raw paint data and fixes every ring radius as a share of maxRadius. paint() then draws
 * the chart from the outside in: header, outer circle, time rings, scale, zodiac, houses, inner
 * circle, axes, planets, aspect lines and finally the template. Each drawing method first sets the
 * inherited alphaOffset and orientation, because these decide where every angle lands. Font and
 * colour settings on gc carry over from one step to the next, so each step sets what it needs
 * before drawing.
 */
package de.alvozo.client.paint;

import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.astrologie.FormatterGradzahlen;
import de.alvozo.common.astrologie.Jahresring;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.astrologie.Tkz;
import de.alvozo.common.calculation.Aspektarium;
import de.alvozo.common.calculation.AspektariumCalculator;
import de.alvozo.common.calculation.Astrodaten;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.calculation.OrbisCache;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.exceptions.TechnicalException;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class AstroLeinwand extends Leinwand {

  private Controlpanel controlpanel;
  private Personendaten personendaten;

  /**
   * Ring radii. radius1 (15) is the inner circle. radius2 and radius3 (50 and 90, fixed pixels)
   * bound the house-number band. radius4 and radius5 bound the zodiac ring. radius6 and radius7
   * bound the intermediate scale, and radius7 also carries the time rings. radius8 is the outer
   * circle. With maxRadius 400 the derived values are 260, 320, 320, 336 and 376, so the scale's
   * inner circle lies on the zodiac's outer circle.
   */
  private int radius1;
  private int radius2;
  private int radius3;
  private int radius4;
  private int radius5;
  private int radius6;
  private int radius7;
  private int radius8;

  /**
   * Both planet sets sit on the same radius, 160 for a maxRadius of 400. Aspect lines end here.
   * The template circle is 0.9 of radius4, which is 234 in the same example.
   */
  private int radiusPlaneten1;
  private int radiusPlaneten2;
  private int radiusSchablone;

  private IconFactory iconFactory;
  private HoroskopCalculator horoskopCalculator;

  private OrbisCache orbisCache;
  private OrbisCache interOrbisCache;
  /**
   * When set, the name/date header is dropped and drawAcMcWorker uses the large-layout label
   * positions. setPaperVersion also passes the flag to iconFactory.
   */
  private boolean paperVersion = false;

  /**
   * Picks which visibility array and which colour apply. Interaspekt marks lines between set 1 and
   * set 2.
   */
  private enum Satz {Person1, Person2, Interaspekt};

  /** Das Aspektarium des 1. Planetensatzes */
  private Aspektarium aspektarium1;
  /** Das Aspektarium des 2. Planetensatzes */
  private Aspektarium aspektarium2;
  /**
   * All three are reset to null at the start of each paint. Any that stay null because their
   * switch is off are handed on as null to the click coordinates.
   */
  private Aspektarium interaspektarium;

  /**
   * The object list must hold the Controlpanel at position 0 and the HoroskopCalculator at
   * position 1. A wrong type at either position raises TechnicalException before any field is set.
   */
  public AstroLeinwand(PaintRawData paintRawData) throws TechnicalException {
    super(paintRawData);

    if (!(paintRawData.getObjectList().get(0) instanceof Controlpanel))
        throw new TechnicalException("Die Klasse AstroLeinwand erwartet als 1. Raw-Parameter eine Controlpanel-Objekt");

    if (!(paintRawData.getObjectList().get(1) instanceof HoroskopCalculator))
        throw new TechnicalException("Die Klasse AstroLeinwand erwartet als 2. Raw-Parameter ein HoroskopCalculator-Objekt");

    controlpanel = (Controlpanel) paintRawData.getObjectList().get(0);
    horoskopCalculator = (HoroskopCalculator) paintRawData.getObjectList().get(1);
    orbisCache = controlpanel.getOrbisCache();
    interOrbisCache = controlpanel.getInterOrbisCache();

    personendaten = horoskopCalculator.getPd1();
    iconFactory = new IconFactory();

    radius1 = 15;
    radius2 = 50;
    radius3 = 90;

    // radius5 and radius6 are both 0.8 of maxRadius, so the zodiac ring and the intermediate scale
    // share a circle.
    radius4 = round(0.65 * maxRadius);
    radius5 = round(0.8 * maxRadius);

    radius6 = round(0.80 * maxRadius);
    radius7 = round(0.84 * maxRadius);

    radius8 = round(0.94 * maxRadius);

    radiusPlaneten1 = round(0.4 * maxRadius);
    radiusPlaneten2 = round(0.4 * maxRadius);

    radiusSchablone = round(0.9 * radius4);
  }

  /**
   * Uebernimmt das vollstaendige Zeichnen der (2)Namen und (Jahres)-jahre,
   * Zwischenskala, Zodiakring und festen Elemente der Leinwand.
   */
  @Override
  public void paint() {
    // The click coordinates receive the same centre and radii that drawing uses, so hit tests line
    // up with what is painted. This happens before anything is drawn.
    horoskopCalculator.getClickKoordinaten().initializeGuiInfo(controlpanel, xCenter, yCenter, radius2, radius3,
            radiusPlaneten1, radiusPlaneten2, radius4, radius5);

    gc.setLineWidth(controlpanel.getLineWidth());

    gc.setAntialias(SWT.ON);
    gc.setAdvanced(true);
    gc.setTextAntialias(SWT.ON);

    // Anzeige der Namen oder Daten
    // Angezeigt wird nur, wenn nicht im papervversion-Modus und mehr als 1 Horoskop gerechnet wurde.

    if (!paperVersion && horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1) {
      // With a second person present, both names are shown. Otherwise the two chart dates are
      // shown, for example a birth date and a transit date.
      if (horoskopCalculator.getPd2() != null) {     // Anzeige der Namen
        gc.setFont(font10);
        gc.setForeground(this.cf.colorBlack);
        super.absoluteText("Person1 = " + horoskopCalculator.getPd1().getVorname() + " " + horoskopCalculator.getPd1().getNachname(), 20, 5);
        gc.setForeground(this.cf.colorRed);
        super.absoluteText("Person 2 = " + horoskopCalculator.getPd2().getVorname() + " " + horoskopCalculator.getPd2().getNachname(), 20, 20);
        gc.setForeground(this.cf.colorBlack);
      } else {                            // Anzeige der Daten
        gc.setFont(font10);
        gc.setForeground(this.cf.colorBlack);
        super.absoluteText(Converter.dateToString(horoskopCalculator.getDate1()), 20, 5);
        gc.setForeground(this.cf.colorRed);
        super.absoluteText(Converter.dateToString(horoskopCalculator.getDate2()), 20, 20);
      }
    }

    zentrum();

    Date geburtsdatum = null;
    if (horoskopCalculator.getPd1() != null) {
      geburtsdatum = horoskopCalculator.getPd1().getGeburtsdatum();
    }
    // Each ring method checks the horoscope type itself: jahresringe draws only for Radix,
    // monatsringe only for Solar and septarringe only for Septar. At most one ring therefore
    // appears. The month ring is based on today, while the septar ring uses the calculator's
    // relevant date.
    jahresringe(geburtsdatum, horoskopCalculator.getAstrodaten1());
    monatsringe(geburtsdatum, DateUtil.getToday(), horoskopCalculator.getAstrodaten1());
    septarringe(geburtsdatum, horoskopCalculator.getRelevantDate(), horoskopCalculator.getAstrodaten1());
    Zwischenskala(horoskopCalculator.getAstrodaten1());
    Tierkreiszeichen(horoskopCalculator.getAstrodaten1());

    haeuser(horoskopCalculator.getAstrodaten1());

    // The inner circle is filled white after the ring and house elements, and before the axes and
    // planets that start at its edge.
    innerCircle();

    if (controlpanel.isHoroskop1()) {
      drawAcMc(horoskopCalculator.getHoroskop(), horoskopCalculator.getAstrodaten1(), Satz.Person1);
      planeten(horoskopCalculator.getAstrodaten1(), radiusPlaneten1, Satz.Person1);
    }

    // Set 2's axes and planets are drawn only when the chart has more than one planet set.
    if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1 && controlpanel.isHoroskop2()) {
      drawAcMc(horoskopCalculator.getHoroskop(), horoskopCalculator.getAstrodaten2(), Satz.Person2);
      planeten(horoskopCalculator.getAstrodaten2(), radiusPlaneten2, Satz.Person2);
    }

    aspektarium1 = null;
    aspektarium2 = null;
    interaspektarium = null;

    if (controlpanel.isAspekte1()) {
      aspektarium1 = aspekte(horoskopCalculator.getAstrodaten1(), Satz.Person1);
    }

    if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1 && controlpanel.isAspekte2()) {
      aspektarium2 = aspekte(horoskopCalculator.getAstrodaten2(), Satz.Person2);
    }

    if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1 && controlpanel.isInterAspekte()) {
      interaspektarium = interAspekte(horoskopCalculator.getAstrodaten1(), horoskopCalculator.getAstrodaten2());
    }

    // When both set 1 and set 2 name a template point, set 2 is handled second and its angle
    // replaces set 1's. When neither does, the angle already stored on the controlpanel is used
    // unchanged.
    if (controlpanel.isSchablone()) {
      double grad;

      if (controlpanel.getSchablonePlanetIdSatz1() >= 0) {
        Astrodaten ad = horoskopCalculator.getAstrodaten1();
        grad = 0;
        int idx = controlpanel.getSchablonePlanetIdSatz1();
        // Template index: a planet, AC, DC (opposite the AC), MC or IC (opposite the MC). Any other
        // value leaves grad at 0.
        if (idx < AspektariumCalculator.anzPlaneten) {
          grad = ad.getPlanetAbs(idx);
        }
        else if (idx==AspektariumCalculator.ID_AC) {
          grad = ad.housesInfo.getAcAbs();
        }
        else if (idx==AspektariumCalculator.ID_DC) {
          grad = Trigo.grad(ad.housesInfo.getAcAbs() + 180);
        }
        else if (idx==AspektariumCalculator.ID_MC) {
          grad = ad.housesInfo.getMcAbs();
        }
        else if (idx==AspektariumCalculator.ID_IC) {
          grad = Trigo.grad(ad.housesInfo.getMcAbs() + 180);
        }
        // The absolute longitude is moved by the set's offset so the template lines up with the
        // rotated chart. The sum is wrapped with Trigo.grad.
        controlpanel.setSchabloneAlpha(Trigo.grad(grad + ad.getOffset()));
      }

      if (controlpanel.getSchablonePlanetIdSatz2() >= 0) {
        Astrodaten ad = horoskopCalculator.getAstrodaten2();
        grad = 0;
        int idx = controlpanel.getSchablonePlanetIdSatz2();
        if (idx < AspektariumCalculator.anzPlaneten) {
          grad = ad.getPlanetAbs(idx);
        }
        else if (idx==AspektariumCalculator.ID_AC) {
          grad = ad.housesInfo.getAcAbs();
        }
        else if (idx==AspektariumCalculator.ID_DC) {
          grad = Trigo.grad(ad.housesInfo.getAcAbs() + 180);
        }
        else if (idx==AspektariumCalculator.ID_MC) {
          grad = ad.housesInfo.getMcAbs();
        }
        else if (idx==AspektariumCalculator.ID_IC) {
          grad = Trigo.grad(ad.housesInfo.getMcAbs() + 180);
        }
        controlpanel.setSchabloneAlpha(Trigo.grad(grad + ad.getOffset()));
      }

      // The shown angle text is converted back relative to set 1's AC with undoTransfer, even when
      // the angle came from set 2.
      double winkel = controlpanel.getSchabloneAlpha();
      Astrodaten ad = horoskopCalculator.getAstrodaten1();
      double ac = ad.housesInfo.getAc();
      controlpanel.setSchabloneWinkelAsString(FormatterGradzahlen.format(FormatterGradzahlen.undoTransfer(winkel,ac)));
      drawSchablone(winkel);
    }

    // Called after the aspect methods have filled the three aspektaria, so clicks can resolve
    // aspect lines.
    horoskopCalculator.getClickKoordinaten().initializeAspektarium(aspektarium1, aspektarium2, interaspektarium);
  }

  /**
   * Zeichnet den rein dekorativen inneren Kreis.
   */
  private void innerCircle() {
    // Both assignments leave alphaOffset at zero: setAlphaOffset with null and 0 gives 0 radians.
    // The crosshair is therefore fixed to the screen, not the chart.
    this.alphaOffset = 0;
    setAlphaOffset(null, 0);
    this.orientation = Leinwand.Orientation.Uhrzeiger;
    gc.setFont(font10);
    gc.setForeground(this.cf.colorBlack);

    int fadenkreuz = 3;

    gc.setBackground(this.cf.colorWhite);
    // Filling first and stroking last keeps the outline on top of the four crosshair strokes, each
    // of length fadenkreuz, at 0, 90, 180 and 270 degrees.
    super.astroFillCircle(radius1);

    super.astroLineGrad(0, fadenkreuz);
    super.astroLineGrad(90, fadenkreuz);
    super.astroLineGrad(180, fadenkreuz);
    super.astroLineGrad(270, fadenkreuz);
    super.astroCircle(radius1);
  }

  /**
   * Zeichnet den aeusseren Kreis.
   */
  private void zentrum() {
    gc.setForeground(this.cf.colorBlack);
    super.astroCircle(radius8);
  }

  /**
   * Violet is the default. Only Transit and Synastrie split the axes into black for set 1 and red
   * for set 2.
   */
  private Color getAcMcColor(Satz satz) {
    Color color = this.cf.colorViolet;
    if (horoskopCalculator.getHoroskop() == Horoskop.Transit || horoskopCalculator.getHoroskop() == Horoskop.Synastrie) {
      if (satz == Satz.Person1) {
        color = this.cf.colorBlack;
      }
      else if (satz == Satz.Person2) {
        color = this.cf.colorRed;
      }
    }
    return color;
  }

  private void drawAcMc(Horoskop horoskop, Astrodaten astrodaten, Satz satz) {
    // Set 1's axes are always drawn. Set 2's axes appear only for Synastrie or when the
    // second-AC/MC switch is on.
    if (satz==Satz.Person1 || horoskop==Horoskop.Synastrie || controlpanel.isZweiterAcMc()) {
      setAlphaOffset(astrodaten, 0);

      Color color = getAcMcColor(satz);
      drawAcMcWorker(astrodaten.housesInfo.getAcAbs(), 2.0, "AC", "DC", color);
      drawAcMcWorker(astrodaten.housesInfo.getMcAbs(), 2.0, "MC", "IC", color);
    }
  }

  /**
   * Draws one axis as two lines from radius1 to maxRadius, at alpha and at alpha + 180. Each label
   * is shifted by declination degrees so it sits beside its line rather than on it.
   */
  private void drawAcMcWorker(double alpha, double declination, String text1, String text2, Color color) {
    this.orientation = Leinwand.Orientation.Gegenuhrzeiger;
    gc.setForeground(color);
    super.astroLineGrad(alpha, this.radius1, this.maxRadius);
    super.astroLineGrad(alpha + 180, this.radius1, this.maxRadius);
    // On medium-height screens outside paper mode, labels use fixed insets of 13 and 19 pixels
    // from maxRadius. Otherwise both labels sit at 0.959 of maxRadius, for example 383.6 at a
    // radius of 400.
    if (this.isMedium() && !isPaperVersion()) {
      gc.setFont(font8);
      super.astroScaleTextGrad(alpha + declination, this.maxRadius - 13, 0, text1);
      super.astroScaleTextGrad(alpha + 180 + declination, this.maxRadius - 19, 0, text2);
    } else {
      gc.setFont(font10);
      super.astroScaleTextGrad(alpha + declination, this.maxRadius * 0.959, 0, text1);
      super.astroScaleTextGrad(alpha + 180 + declination, this.maxRadius * 0.959, 0, text2);
    }
  }

  /**
   * Zeichnet die Skala fuer die Zwischenpositionen zwischen Ring (Zeichen) und Leinwand
   */
  private void Zwischenskala(Astrodaten astrodaten) {
    if (!controlpanel.isZwischenskala()) {
      return;
    }

    alphaOffset = 0;
    setAlphaOffset(astrodaten, 0);
    orientation = Leinwand.Orientation.Uhrzeiger;

    gc.setForeground(this.cf.colorBlack);
    astroCircle(round(radius6));

    // With radius6 320 and radius7 336, maxStrokeLen is 12. Short ticks of length 6 go every 2
    // degrees at radius 323. Long ticks of length 12 go every 10 degrees at radius 326 and are
    // drawn over the short ones at those angles.
    int maxStrokeLen = (radius7 - radius6) - 4;
    for (int i = 0; i < 360; i += 2) {
      super.astroScaleGrad(i, round(radius6 + maxStrokeLen / 4), maxStrokeLen / 2);
    }
    for (int i = 0; i < 360; i += 10) {
      super.astroScaleGrad(i, round(radius6 + maxStrokeLen / 2), maxStrokeLen);
    }
  }

  private void planeten(Astrodaten astrodaten, int radiusPlanet, Satz satz) {
    setAlphaOffset(astrodaten, 0);
    orientation = Leinwand.Orientation.Gegenuhrzeiger;
    gc.setForeground(this.cf.colorBlack);
    gc.setFont(font8Bold);
    // The house-band circles are drawn again here, so they stay visible after the house step.
    super.astroCircle(radius2);
    super.astroCircle(radius3);

    // Only indices below anzPlaneten are planets. AC and MC are drawn by drawAcMc.
    for (int i = 0; i < AspektariumCalculator.anzPlaneten; i++) {

      // Planeten, die nicht angezeigt werden sollen, ignorieren
      if (    (satz==Satz.Person1    && controlpanel.getPlaneten1()[i] == false)
           || (satz==Satz.Person2    && controlpanel.getPlaneten2()[i] == false)) {
        continue;
      }

      gc.setForeground(this.cf.colorBlack);
      double longitude = astrodaten.getPlanetAbs(i);

      gc.setForeground(this.cf.colorRed);
      int length = 10;

      gc.setForeground(this.cf.colorBlack);

      // Icon type 1 draws the planet abbreviation, type 2 a text symbol and any other value an
      // image. The image is disposed right after drawing because a new one is made on every call.
      if (controlpanel.getIconTypeId()==1) {
         gc.setFont(this.getPlanetenTextFont(controlpanel, satz));
         gc.setForeground(this.getPlanetenTextColor(controlpanel, satz));
         String name = Constants.planetenKuerzel[i];
         // The label moves outward from the planet radius by a step for each collision. For
         // example, type 1 at size 2 with 2 collisions gives 15 + 18 * 2 = 51, so the label sits
         // at 160 + 51 = 211.
         int offset = getPlanetenOffsetText(controlpanel, astrodaten.collision(i));
         super.astroScaleTextGrad(longitude, radiusPlanet + offset, 0, name);
      } else if (controlpanel.getIconTypeId()==2) {
         gc.setFont(this.getPlanetenSymbolFont(controlpanel, satz));
         gc.setForeground(this.getPlanetenTextColor(controlpanel, satz));
         String textSymbol = PlanetInfo.getTextSymbol(i);
         int offset = getPlanetenOffsetText(controlpanel, astrodaten.collision(i));
         super.astroScaleTextGrad(longitude, radiusPlanet + offset, 0, textSymbol);
      } else {
      // undefinierter IconTyp
         Image iconImage = iconFactory.getPlanetImage(controlpanel, i, getPlanetenIconColor(controlpanel, satz));
         int size = iconImage.getImageData().width;
         int offset = getPlanetenOffsetIcon(size, astrodaten.collision(i));
         super.astroScaleIconGrad(longitude, radiusPlanet + offset, 0, size, iconImage);
         Disposer.dispose(iconImage);
      }

      // Markierungsstriche am Planetenradius und am Zodiakring
      gc.setFont(font8Bold);
      gc.setForeground(this.cf.colorBlack);

      // Two marking strokes of length 10 are drawn: one at the planet radius and one ending at the
      // inner edge of the zodiac ring, so each planet can be traced to its sign.
      super.astroScaleGrad(longitude, radiusPlanet+length/2, length);
      super.astroScaleGrad(longitude, radius4-length/2, length);
    }
  }

  private void Tierkreiszeichen(Astrodaten astrodaten) {
    gc.setForeground(this.cf.colorBlack);
    gc.setFont(font8);

    double ac = astrodaten.housesInfo.getAc();

    orientation = Leinwand.Orientation.Gegenuhrzeiger;
    // The zodiac is rotated by the AC plus 180, less the set's offset. With AC 0 and offset 0,
    // alphaOffset is pi.
    setAlphaOffset(astrodaten, ac + 180);
    astroCircle(round(radius4));
    astroCircle(round(radius5));
    // Each of the 12 signs spans grad up to, but not including, gradNext from Tkz.
    for (int i = 0; i < 12; i++) {
      gc.setForeground(this.cf.colorBlack);
      String kuerzel = Tkz.name[i];

      int grad     = Tkz.getGrad(kuerzel);
      int gradNext = Tkz.getGradNext(kuerzel);
      super.astroLineGrad(grad, radius4, radius5);

      super.astroLineGrad(grad, radius4, radius5);

      if (controlpanel.getIconTypeId()==1) {
        Font f = getTkzTextFont(controlpanel);
        gc.setFont(f);
        super.astroCenterTextGrad(grad, gradNext, radius4, radius5, Tkz.name[i]);
      }
      else if (controlpanel.getIconTypeId()==2) {
        Font f = getTkzSymbolFont(controlpanel);
        gc.setFont(f);
        gc.setForeground(cf.getTkzColor(i));
        super.astroCenterTextGrad(grad, gradNext, radius4, radius5, Tkz.nameSymbol[i]);
      }
      else {
        Image iconImage = iconFactory.getTkzImage(controlpanel, i);
        super.astroCenterIconGrad(grad, gradNext, radius4, radius5, iconImage.getImageData().width, iconImage);
        Disposer.dispose(iconImage);
      }

      // Gradzahlen anzeigen
      if (controlpanel.isGradzahlen() || controlpanel.isGradzahlenMitZahl()) {
        // For a 30-degree sign, short ticks of length 5 fall at 0, 5, ..., 25 degrees into the
        // sign, and long ticks of length 10 at 0, 10 and 20.
        for (int j=grad; j<gradNext; j+=5) {
          super.astroScaleGrad(j, round(radius4+2.5), 5);
        }
        for (int j=grad; j<gradNext; j+=10) {
          super.astroScaleGrad(j, round(radius4+5), 10);
        }
      }
    }

    /*
     * Gradzahlen am Zodiak-Ring beschriften
     */
    if (GlobalData.getInstance().isBrandOpen()) {
      gc.setForeground(this.cf.colorBlack);
      gc.setFont(font8);

      if (controlpanel.isGradzahlenMitZahl()) {
        for (int i=0; i<360; i+=10) {
          super.astroScaleTextGrad(i, radius4, 10, Converter.intToString(i));
        }
      }
    }
  }

  /**
   * Markiere die Haeuserspitzen und uebertrage ihre Beschriftung in den
   * Grundrahmen.
   */
  private void haeuser(Astrodaten astrodaten) {
    alphaOffset = 0;
    setAlphaOffset(astrodaten, 0);
    orientation = Leinwand.Orientation.Gegenuhrzeiger;

    gc.setForeground(this.cf.colorBlack);
    gc.setFont(font9Bold);
    super.astroCircle(radius2);
    super.astroCircle(radius3);

    // Each house cusp gets a stroke in the number band and a 40-pixel stroke ending at the zodiac
    // ring. With house lines switched on, it also gets a full line from radius2 to radius4.
    for (int i = 1; i <= 12; i++) {
      super.astroLineGrad(astrodaten.getHausBisGrad(i), radius2, radius3);
      super.astroLineGrad(astrodaten.getHausBisGrad(i), radius4-40, radius4);
      if (controlpanel.isHauslinien()) {
        super.astroLineGrad(astrodaten.getHausBisGrad(i), radius2, radius4);
      }

      double von = astrodaten.getHausVonGrad(i);
      double bis = astrodaten.getHausBisGrad(i);
      // A house that crosses 0 degrees has von greater than bis. For example, 350 to 20 becomes
      // 350 to 380, so the number is centred inside the house rather than across the rest of the
      // circle.
      if (von > bis) {
          bis += 360.0;
      }
      super.astroCenterTextGrad(von, bis, radius2, radius3, Converter.intToString(i));
    }
  }

  private void jahresringe(Date geburtsdatum, Astrodaten astrodaten) {
    if (!controlpanel.isJahresring() && !controlpanel.isZeiger()) {
      return;
    }

    if (horoskopCalculator.getHoroskop() != Horoskop.Radix) {
      return;
    }

    // This is the age in years that the pointer compares against each ring year.
    int personAlter = Util.getDiffInYears(geburtsdatum);

    setAlphaOffset(astrodaten, 180);
    orientation = Leinwand.Orientation.Uhrzeiger;
    gc.setFont(font9);
    if (isMedium() && GlobalData.getInstance().isWindows()) {
      gc.setFont(font7);
    }

    if (controlpanel.isJahresring()) {
      astroCircle(round(radius7));
    }

    int alter=0;
    double grad=0;
    int textScaleOffset = 10;

    // Houses are walked from 12 down to 1, and each is split into 7 equal years, giving 84 years
    // in all. grad adds up the widths of the houses already passed. For example, house 12 from 330
    // to 360 has a step of about 4.29, so year 1 lands at round(4.29) = 4 and year 7 at 30. House
    // 11 then starts from 30.
    for (int house=12; house>0; house--) {
      double von = astrodaten.getHausVonGrad(house);
      double bis = astrodaten.getHausBisGrad(house);
      if (von > bis) {
        bis += 360.0;
      }
      double winkelbereichHaus = Math.abs(bis-von);
      double winkelSchritte = winkelbereichHaus / 7;

      for (int i=1; i<=7; i++) {
        if (GlobalData.getInstance().isMacos()) {
          gc.setForeground(this.cf.colorBlack);
        } else {
          gc.setForeground(this.cf.colorBlue);
        }

        alter++;      // Altersjahr ist als Laufvariable intern notwendig.
        double winkel = round(grad+i*winkelSchritte);

        // Every 7th year gets a 12-pixel stroke and a red label. Other years get a 5-pixel stroke
        // and a black label. Small screens show only the 7th-year labels.
        if (controlpanel.isJahresring()) {
          // Jahresstriche (jedes 7. Jahr laenger)
          if ((alter % 7) == 0) {
            super.astroLineGrad(winkel, radius7            , radius7+12);
          } else {
            super.astroLineGrad(winkel, radius7            , radius7+5);
          }

          // Altersangaben (jedes 7. Jahr rot)
          if (isSmall()==false || (alter % 7) == 0) {
            if ((alter % 7) == 0) {
              if (GlobalData.getInstance().isMacos()) {
                gc.setForeground(this.cf.colorRed);
                super.astroScaleTextGrad(winkel, radius7*1.02, textScaleOffset , " " + Converter.intToString(alter) + " ");
              } else {
                gc.setForeground(this.cf.colorRed);
                super.astroScaleTextGrad(winkel, radius7*1.005, textScaleOffset , Converter.intToString(alter));
              }
            } else {
              if (GlobalData.getInstance().isMacos()) {
                gc.setForeground(this.cf.colorBlack);
                super.astroScaleTextGrad(winkel, radius7*1.02, textScaleOffset, " " + Converter.intToString(alter) + " ");
              } else {
                gc.setForeground(this.cf.colorBlack);
                super.astroScaleTextGrad(winkel, radius7*1.005, textScaleOffset, Converter.intToString(alter));
              }
            }
          }
        }

        if (GlobalData.getInstance().isMacos()) {
          gc.setForeground(this.cf.colorBlack);
        } else {
          gc.setForeground(this.cf.colorBlue);
        }

        // Lebensalterlinie/-winkel
        if (controlpanel.isZeiger()) {
          // The pointer is drawn only at the ring year equal to the person's current age. The
          // previous line width and style are restored afterwards so later drawing is not dotted.
          if (alter == personAlter) {
            int width = gc.getLineWidth();
            int style = gc.getLineStyle();
            gc.setLineWidth(2);
            gc.setLineStyle(SWT.LINE_DOT);
            super.astroLineGrad(winkel, maxRadius);
            gc.setLineWidth(width);
            gc.setLineStyle(style);
          }
        }
      }
      grad += winkelbereichHaus;
    }
  }

  /**
   * Darstellung des Septarringes
   */
  private void septarringe(Date geburtsdatum, Date currentDate, Astrodaten astrodaten) {
    if (!controlpanel.isJahresring() && !controlpanel.isZeiger()) {
      return;
    }

    if (horoskopCalculator.getHoroskop() != Horoskop.Septar) {
      return;
    }

    setAlphaOffset(astrodaten, 180);
    orientation = Leinwand.Orientation.Uhrzeiger;

    if (GlobalData.getInstance().isMacos()) {
      gc.setForeground(this.cf.colorBlack);
    } else {
      gc.setForeground(this.cf.colorBlue);
    }

    gc.setFont(font7);

    int geburtsmonat = DateUtil.getMonth(geburtsdatum);
    int septarNr = Jahresring.getSeptarNr(geburtsdatum, currentDate);

    if (controlpanel.isJahresring()) {

      astroCircle(round(radius7));

      // One septar covers 84 months, which is 7 years. Each month's date is the birth date plus 12
      // * (septarNr - 1) * 7 + monat months. For septarNr 3 and monat 0, that is 168 months after
      // birth.
      for (int monat=0; monat<84; monat++) {
        // Berechnung des Winkels
        double winkel = Jahresring.getSeptarwinkel(geburtsdatum, septarNr, monat);

        // Berechnung von Datum, Monat und Jahr
        int jahre = (septarNr-1)*7;
        Date d = DateUtil.dateAddMonths(geburtsdatum,12*jahre+monat);
        int day   = DateUtil.getDay(d);
        int month = DateUtil.getMonth(d);
        int year  = DateUtil.getYear(d);

        // printmonat cycles through 1..12 starting at the birth month. For birth month 3 and monat
        // 10, it is ((3 + 10 - 1) % 12) + 1 = 1.
        int printmonat = ((geburtsmonat + monat - 1) % 12) + 1;

        int textScaleOffset = 7;
        super.astroLineGrad(round(winkel), radius7, radius7+7);
        // When printmonat equals the birth month, which happens at monat 0, 12, ..., 72, the
        // 4-digit year is written in red. Every other tick gets a day.month label.
        if (printmonat != geburtsmonat) {
          gc.setBackground(this.cf.colorRed);
          super.astroScaleTextGrad(round(winkel), radius7, textScaleOffset, day + "." + month);
        } else {
          gc.setForeground(this.cf.colorRed);
          super.astroScaleTextGrad(round(winkel), radius7, textScaleOffset, Converter.intToLeading0String(year,4));
          gc.setForeground(this.cf.colorBlue);
        }
      }
    }

    // Septarzeiger
    if (controlpanel.isZeiger()) {
      // Bestimmung des Winkels zum aktuellen Datum
      double todayWinkel = Jahresring.getSeptarwinkel(geburtsdatum, septarNr);
      // A negative angle from Jahresring means no pointer is drawn, and the method ends there.
      if (todayWinkel < 0) {
          return;
      }
      int width = gc.getLineWidth();
      int style = gc.getLineStyle();
      gc.setLineWidth(2);
      gc.setLineStyle(SWT.LINE_DOT);
      super.astroLineGrad(Trigo.grad(todayWinkel), maxRadius);
      gc.setLineWidth(width);
      gc.setLineStyle(style);
    }
  }
  /**
   * Darstellung des Monatsringes
   * Gezeichnet wird nur bei einem Solarhoroskop.
   */
  private void monatsringe(Date geburtsdatum, Date currentDate, Astrodaten astrodaten) {
    if (!controlpanel.isJahresring() && !controlpanel.isZeiger()) {
      return;
    }

    if (horoskopCalculator.getHoroskop() != Horoskop.Solar && horoskopCalculator.getHoroskop() != Horoskop.Transit) {
      return;
    }
    // Together with the check above, only Solar charts reach the drawing code.
    if (horoskopCalculator.getHoroskop() != Horoskop.Solar) {
      return;
    }

    setAlphaOffset(astrodaten, 0);
    orientation = Leinwand.Orientation.Gegenuhrzeiger;

    if (GlobalData.getInstance().isMacos()) {
      gc.setForeground(this.cf.colorBlack);
    } else {
      gc.setForeground(this.cf.colorBlue);
    }

    gc.setFont(font7);

    Jahresring jahresring = new Jahresring();

    if (controlpanel.isJahresring()) {
      astroCircle(round(radius7));

      int textScaleOffset = 5;
      // Each of the 12 ticks marks the date Jahresring gives as the start of that house. The label
      // uses monateKurz with month - 1, so the month from DateUtil is taken as 1-based.
      for (int house=1; house<=12; house++) {
        Date d = jahresring.getBeginnDateByHouse(geburtsdatum, currentDate, house);
        double winkel = jahresring.getWinkel(geburtsdatum, d, astrodaten);

        int day   = DateUtil.getDay(d);
        int month = DateUtil.getMonth(d);

        super.astroLineGrad(round(winkel)  , radius7, radius7+7);
        super.astroScaleTextGrad(round(winkel), radius7, textScaleOffset, day + ". " + Constants.monateKurz[month-1]);
      }
    }

    // Monatszeiger
    if (controlpanel.isZeiger()) {
      // Berechnung des aktuellen Winkel
      double todayWinkel = jahresring.getWinkel(geburtsdatum, currentDate, astrodaten);

      int width = gc.getLineWidth();
      int style = gc.getLineStyle();

      gc.setLineWidth(2);
      gc.setLineStyle(SWT.LINE_DOT);

      super.astroLineGrad(todayWinkel, maxRadius);

      gc.setLineWidth(width);
      gc.setLineStyle(style);
    }
  }

  private int getPlanetIconDiagonale(int size) {
    return Trigo.getDiagonale(size);
  }

  private int getPlanetIconDiagonaleOffset(int size) {
    // This is half the icon's diagonal from Trigo.getDiagonale, plus 5 pixels.
    return getPlanetIconDiagonale(size)/2 + 5;
  }

  /**
   * Hier werden alle Linien fuer die Aspekte gezeichnet.
   */
  private Aspektarium aspekte(Astrodaten astrodaten, Satz satz) {
    setAlphaOffset(astrodaten, 0);
    orientation = Leinwand.Orientation.Gegenuhrzeiger;

    // Aspektberechnung
    AspektariumCalculator aspektariumCalculator = new AspektariumCalculator(horoskopCalculator.getHoroskop(), controlpanel);
    Aspektarium aspektarium = aspektariumCalculator.berechneAspekte(astrodaten);

    drawAspekte(aspektarium, radiusPlaneten1, radiusPlaneten1, satz, false);

    return aspektarium;
  }

  /**
   * Hier werden alle Linien fuer die Interaspekte gezeichnet.
   */
  private Aspektarium interAspekte(Astrodaten astrodaten1, Astrodaten astrodaten2) {
    setAlphaOffset(astrodaten1, 0);
    orientation = Leinwand.Orientation.Gegenuhrzeiger;

    // Interaspektberechnung
    AspektariumCalculator aspektariumCalculator = new AspektariumCalculator(horoskopCalculator.getHoroskop(), controlpanel);
    // Set 2's offset is passed to the calculator, while alphaOffset is taken from set 1. Lines run
    // from set 1's planet radius to set 2's.
    Aspektarium interAspektarium = aspektariumCalculator.berechneInterAspekte(astrodaten1, astrodaten2, astrodaten2.offset);

    drawAspekte(interAspektarium, radiusPlaneten1, radiusPlaneten2, Satz.Interaspekt, true);

    return interAspektarium;
  }

  /**
   * Draws every aspect in the matrix that passes the checks, dashed when bidirectional. The line
   * style in effect on entry is restored at the end.
   */
  private void drawAspekte(Aspektarium aspektarium, int radius1, int radius2, Satz satz, boolean bidirectional) {
    int linestype = gc.getLineStyle();

    if (bidirectional) {
      gc.setLineStyle(SWT.LINE_DASH);
    }

    for (int i=0; i<AspektariumCalculator.maxObjekte; i++) {
      // Within one set only j < i is visited, so each pair is drawn once. Between sets the full
      // matrix is walked, because (i, j) means set 1's object i against set 2's object j.
      for (int j=0; j<(bidirectional ? AspektariumCalculator.maxObjekte : i); j++) {
        if (aspektarium.getAspekt(i,j)==null) continue;

        if ((!bidirectional) && (   (satz==Satz.Person1    && (controlpanel.getPlaneten1()[i] == false || controlpanel.getPlaneten1()[j] == false))
                                 || (satz==Satz.Person2    && (controlpanel.getPlaneten2()[i] == false || controlpanel.getPlaneten2()[j] == false))) ) {
          continue;
        }
        // bei inter-aspekten nur zeigen, wenn Person1 Planet i und Person2 Planet j anzuzeigen ist
        if ( bidirectional && (!(controlpanel.getPlaneten1()[i] && controlpanel.getPlaneten2()[j]))) {
          continue;
        }

        // DC und IC werden nicht beruecksichtigt
        if (i==AspektariumCalculator.ID_DC || i==AspektariumCalculator.ID_IC || j==AspektariumCalculator.ID_DC || j==AspektariumCalculator.ID_IC ) {
          continue;
        }

        if (aspektarium.getAspekt(i,j)==AspektTyp.empty) continue;

        Color color = this.getAspektColor(aspektarium.getAspekt(i,j), satz);
        // The start angle comes from the first set's object i and the end angle from the inter
        // set's object j.
        drawAspektLinieGrad(aspektarium.getPlanet(i).getWinkelAbs(), aspektarium.getInterPlanet(j).getWinkelAbs(), radius1, radius2, color);
      }
    }

    gc.setLineStyle(linestype);
  }

  /**
   * Single-chart types colour lines by aspect type. Transit, KompositTransit and Synastrie draw
   * set 1's lines in black, set 2's in red and inter-aspects by aspect type. Any other horoscope
   * type, and any other Satz under those three types, gives green.
   */
  Color getAspektColor(AspektTyp aspektTyp, Satz satz) {
    Horoskop horoskop = horoskopCalculator.getHoroskop();

    // bunte Aspekte
    if (   horoskop == Horoskop.Radix
        || horoskop == Horoskop.Aktualitaet

        || horoskop == Horoskop.Solar
        || horoskop == Horoskop.Septar
        || horoskop == Horoskop.Septosit

        || horoskop == Horoskop.Temposit
        || horoskop == Horoskop.Komposit
        || horoskop == Horoskop.MultiKomposit
        || horoskop == Horoskop.KompositSeptar
        ) {
      return getAspektColorBunt(aspektTyp);
    }

    // schwarze Aspekte von Person 1, rote von Person 2
    if (   horoskop == Horoskop.Transit
        || horoskop == Horoskop.KompositTransit
        || horoskop == Horoskop.Synastrie
       ) {
      if (satz == Satz.Person1) {
        return this.cf.colorBlack;
      } else if (satz == Satz.Person2) {
        return this.cf.colorRed;
      } else if (satz == Satz.Interaspekt) {
        return getAspektColorBunt(aspektTyp);
      }
    }

    return this.cf.colorGreen;
  }

  private Color getAspektColorBunt(AspektTyp aspektTyp) {
    // Conjunction, opposition and square are red, trine is blue and sextile is green. Any other
    // type falls through to black.
    switch (aspektTyp) {
      case konjunktion: return this.cf.colorRed;
      case opposition:  return this.cf.colorRed;
      case quadrat:     return this.cf.colorRed;
      case trigon:      return this.cf.colorBlue;
      case sextil:      return this.cf.colorGreen;
    }
    return this.cf.colorBlack;
  }

  /**
   * Ermittle den Grad, der als Y-Achse dienen wird.
   */
  private void setAlphaOffset(Astrodaten astrodaten, double winkel) {
    // Converts degrees to radians after subtracting the set's offset. For example, winkel 180 with
    // offset 30 gives 150 / 360 * 2pi = 5pi/6.
    if (astrodaten==null) {
      // Wenn kein Astrodaten-Objekt uebergeben wird, wird ohne Offset gerechnet (z.B. fuer innerCircle)
      alphaOffset = (winkel / 360.0) * (2 * Math.PI);
    } else {
      alphaOffset = (winkel - astrodaten.getOffset()) / 360.0 * (2 * Math.PI);
    }
  }

    /* ---------------------------------------------------------------------------- */
    /* Konfigurationsmoeglichkeiten fuer die Darstellung eines Planeten             */
    /* ---------------------------------------------------------------------------- */

  private Color getPlanetenTextColor(Controlpanel controlpanel, Satz satz) {
    Color color = this.cf.colorBlack;

    if (satz == Satz.Person2) {
      color = this.cf.colorRed;
    }

    return color;
  }

  private Resources.ICON_COLOR getPlanetenIconColor(Controlpanel controlpanel, Satz satz) {
    Resources.ICON_COLOR color = Resources.ICON_COLOR.black;

    if (satz == Satz.Person2) {
      color = Resources.ICON_COLOR.red;
    }

    return color;
  }

  /**
   * Icon size 1, 2 and 3 select small, medium and large fonts. Any other size id falls back to the
   * medium choice, and the three other font getters below use the same scheme.
   */
  private Font getPlanetenTextFont(Controlpanel controlpanel, Satz satz) {
    Font font = null;

    if (controlpanel.getIconSizeId()==1) {
      font = font8;
    } else if (controlpanel.getIconSizeId()==2) {
      font = font10;
    } else if (controlpanel.getIconSizeId()==3) {
      font = font12;
    } else {
      font = font10;
    }
    return font;
  }

  private Font getPlanetenSymbolFont(Controlpanel controlpanel, Satz satz) {
    Font font = null;

    if (controlpanel.getIconSizeId()==1) {
      font = font12;
    } else if (controlpanel.getIconSizeId()==2) {
      font = font18;
    } else if (controlpanel.getIconSizeId()==3) {
      font = font24;
    } else {
      font = font18;
    }
    return font;
  }

  private Font getTkzTextFont(Controlpanel controlpanel) {
    Font font = null;

    if (controlpanel.getIconSizeId()==1) {
      font = font6;
    } else if (controlpanel.getIconSizeId()==2) {
      font = font8;
    } else if (controlpanel.getIconSizeId()==3) {
      font = font10;
    } else {
      font = font8;
    }
    return font;
  }

  private Font getTkzSymbolFont(Controlpanel controlpanel) {
    Font font = null;

    if (controlpanel.getIconSizeId()==1) {
      font = font12;
    } else if (controlpanel.getIconSizeId()==2) {
      font = font18;
    } else if (controlpanel.getIconSizeId()==3) {
      font = font24;
    } else {
      font = font18;
    }
    return font;
  }

  /**
   * Icon types other than 1 and 2 get 0 here, because the image path computes its own offset. For
   * type 1 with an unknown size id, the step per collision is 28.
   */
  private int getPlanetenOffsetText(Controlpanel controlpanel, int cntCollisionen) {
    int offset=0;

    if (controlpanel.getIconTypeId()==1) {
      if (controlpanel.getIconSizeId()==1) {
        offset = 15+16*cntCollisionen;
      } else if (controlpanel.getIconSizeId()==2) {
        offset = 15+18*cntCollisionen;
      } else if (controlpanel.getIconSizeId()==3) {
        offset = 24+20*cntCollisionen;
      } else {
        offset = 15+28*cntCollisionen;
      }
    } else if (controlpanel.getIconTypeId()==2) {
      if (controlpanel.getIconSizeId()==1) {
        offset = 20+14*cntCollisionen;
      } else if (controlpanel.getIconSizeId()==2) {
        offset = 25+16*cntCollisionen;
      } else if (controlpanel.getIconSizeId()==3) {
        offset = 30+20*cntCollisionen;
      } else {
          offset = 20+16*cntCollisionen;
      }
    }

    return offset;
  }

  private int getPlanetenOffsetIcon(int iconSize, int cntCollisionen) {
    // The result is 2 pixels, plus half the diagonal and 5, plus half a diagonal for each
    // collision, rounded.
    return 2+getPlanetIconDiagonaleOffset(iconSize) + (int)Math.round(0.5*getPlanetIconDiagonale(iconSize)*cntCollisionen);
  }

  public boolean isPaperVersion() {
    return paperVersion;
  }

  public void setPaperVersion(boolean paperVersion) {
    this.paperVersion = paperVersion;
    // The icon factory gets the same flag, so icons drawn later match the mode.
    this.iconFactory.setPaperVersion(paperVersion);
  }

  /**
   * Draws the template circle, then one line pair and icon pair for each of the five aspect types
   * around alpha.
   */
  public void drawSchablone(double alpha) {
    this.orientation = Leinwand.Orientation.Gegenuhrzeiger;
    gc.setForeground(this.cf.colorBlack);
    gc.setBackground(this.cf.colorBlack);
    this.astroCircle(radiusSchablone);

    drawSchabloneLine(alpha, AspektTyp.konjunktion);
    drawSchabloneLine(alpha, AspektTyp.opposition);
    drawSchabloneLine(alpha, AspektTyp.quadrat);
    drawSchabloneLine(alpha, AspektTyp.sextil);
    drawSchabloneLine(alpha, AspektTyp.trigon);
  }

  public void drawSchabloneLine(double alpha, AspektTyp aspektTyp) {
    Color color = getAspektColorBunt(aspektTyp);
    gc.setForeground(color);
    gc.setBackground(color);

    // With alpha 10 and a winkelbeziehung of 120, the two lines point to 130 and to
    // Trigo.grad(-110). The conjunction draws a single arrow at alpha instead.
    double offset = aspektTyp.winkelbeziehung;

    if (aspektTyp == AspektTyp.konjunktion) {
      this.astrodrawArrow(alpha, 0, radiusSchablone);
    } else {
      this.astroLineGrad(Trigo.grad(alpha + offset), radiusSchablone);
      this.astroLineGrad(Trigo.grad(alpha - offset), radiusSchablone);
    }

    Image iconImage = iconFactory.getAspektImage(aspektTyp);
    // The aspect icon is placed 20 pixels outside the house band, at both template angles, and is
    // disposed once both are drawn.
    this.astroScaleIconGrad(Trigo.grad(alpha + offset), this.radius3 + 20, 0, 16, iconImage);
    this.astroScaleIconGrad(Trigo.grad(alpha - offset), this.radius3 + 20, 0, 16, iconImage);
    Disposer.dispose(iconImage);
  }

  /**
   * Canvas heights up to 600 count as small and up to 768 as medium, so every small canvas is also
   * medium.
   */
  private boolean isSmall() {
    return paintRawData.getSizeY() <= 600;
  }

  private boolean isMedium() {
    return paintRawData.getSizeY() <= 768;
  }
}
