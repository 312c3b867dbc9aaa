/*
 * Fills an OrbisCache with default orb values; the cache is a table indexed by horoscope kind,
 * aspect and planet. Each method takes an optional Horoskop. With null, every horoscope kind is
 * filled; otherwise only the kind whose index equals that ordinal is written and the rest stays as
 * it was. setOrben writes per-aspect orbs, while setInterOrben writes one flat orb for the few
 * kinds it covers. The getGenerated variants do the same on a new cache and return it.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.core.Util;

public class OrbisPresettings {
	
	public static OrbisCache getGeneratedDefaultOrben() {
		return getGeneratedDefaultOrben(null);
	}
	
	public static OrbisCache getGeneratedDefaultOrben(Horoskop horoskop) {
		OrbisCache orbisCache = new OrbisCache();
		
		setOrben(orbisCache, horoskop);
		
		return orbisCache;
	}
	
	public static OrbisCache getGeneratedDefaultInterOrben() {
		return getGeneratedDefaultInterOrben(null);
	}
	
	public static OrbisCache getGeneratedDefaultInterOrben(Horoskop horoskop) {
		OrbisCache orbisCache = new OrbisCache();
		
		setInterOrben(orbisCache, horoskop);
		
		return orbisCache;
	}
	
	public static void setOrben(OrbisCache orbisCache) {
		setOrben(orbisCache, null);
	}
	
	/**
	 * Walks every cell and hands each one in scope to setValue, which decides the value.
	 */
	public static void setOrben(OrbisCache orbisCache, Horoskop horoskop) {
		
		// The horoscope filter is checked in the innermost loop, so filling one kind still walks
		// the whole table.
		for (int horoskopId=0; horoskopId<OrbisCache.anzHoroskope; horoskopId++) {
			for (int aspektId=0; aspektId<OrbisCache.anzAspekte; aspektId++) {
				for (int planetId=0; planetId<OrbisCache.anzPlaneten; planetId++) {
					if ((horoskop == null) || (horoskopId == horoskop.ordinal())) {
						setValue(horoskopId, aspektId, planetId, orbisCache);
					}
				}
			}
		}
	}
	
	/**
	 * Sets every cell in scope to the one given value and returns the cache as its object2string
	 * renders it.
	 */
	public static String generateTestOrben(OrbisCache orbisCache,Horoskop horoskop, int value) {

		for (int horoskopId=0; horoskopId<OrbisCache.anzHoroskope; horoskopId++) {
			for (int aspektId=0; aspektId<OrbisCache.anzAspekte; aspektId++) {
				for (int planetId=0; planetId<OrbisCache.anzPlaneten; planetId++) {
					if ((horoskop == null) || (horoskopId == horoskop.ordinal())) {
					orbisCache.setValue(horoskopId, aspektId, planetId, value);
					}
				}
			}
		}
		return orbisCache.object2string();
	}
	
	
	
	public static void setInterOrben(OrbisCache orbisCache) {
		setInterOrben(orbisCache, null);
	}
	
	public static void setInterOrben(OrbisCache orbisCache, Horoskop horoskop) {
		
		for (int horoskopId=0; horoskopId<OrbisCache.anzHoroskope; horoskopId++) {
			for (int aspektId=0; aspektId<OrbisCache.anzAspekte; aspektId++) {
				for (int planetId=0; planetId<OrbisCache.anzPlaneten; planetId++) {
					if ((horoskop == null) || (horoskopId == horoskop.ordinal())) {
						setInterValue(horoskopId, aspektId, planetId, orbisCache);
					}
				}
			}
		}
	}
	
	/**
	 * Writes conjunction 6, sextile 5, square 7, trine 6 and opposition 6, and 0 for any other
	 * aspect, the same for every planet. Both kind lists get identical values, and kinds in
	 * neither list are not written. Aspect ids are matched against AspektTyp ordinals, so the
	 * cache's aspect index follows the enum order.
	 */
	private static void setValue(int horoskopId, int aspektId, int planetId, OrbisCache orbisCache) {
		if (Util.equals(
			horoskopId, 
			new int[]{ 
				Horoskop.Radix.ordinal(),
				Horoskop.Solar.ordinal(),
				Horoskop.Septar.ordinal(),
				Horoskop.Komposit.ordinal(),
				Horoskop.Temposit.ordinal(),
				Horoskop.Septosit.ordinal(),
				Horoskop.KompositTransit.ordinal(),
				Horoskop.KompositSeptar.ordinal(), 
				Horoskop.MultiKomposit.ordinal() 
			})) {
			if (aspektId == AspektTyp.konjunktion.ordinal()) {
				orbisCache.setValue(horoskopId, aspektId, planetId, 6);
			} 
			else if (aspektId == AspektTyp.sextil.ordinal()) {
				orbisCache.setValue(horoskopId, aspektId, planetId, 5);
			}
			else if (aspektId == AspektTyp.quadrat.ordinal()) {
				orbisCache.setValue(horoskopId, aspektId, planetId, 7);
			}
			else if (aspektId == AspektTyp.trigon.ordinal()) {
				orbisCache.setValue(horoskopId, aspektId, planetId, 6);
			}
			else if (aspektId == AspektTyp.opposition.ordinal()) {
				orbisCache.setValue(horoskopId, aspektId, planetId, 6);
			}
			else {
				orbisCache.setValue(horoskopId, aspektId, planetId, 0);
			}

		}

		if (Util.equals(horoskopId, new int[]{ Horoskop.Synastrie.ordinal(), Horoskop.Transit.ordinal(), Horoskop.Aktualitaet.ordinal() })) {
			if (aspektId == AspektTyp.konjunktion.ordinal()) {
				orbisCache.setValue(horoskopId, aspektId, planetId, 6);
			}
			else if (aspektId == AspektTyp.sextil.ordinal()) {
				orbisCache.setValue(horoskopId, aspektId, planetId, 5);
			}
			else if (aspektId == AspektTyp.quadrat.ordinal()) {
				orbisCache.setValue(horoskopId, aspektId, planetId, 7);
			}
			else if (aspektId == AspektTyp.trigon.ordinal()) {
				orbisCache.setValue(horoskopId, aspektId, planetId, 6);
			}
			else if (aspektId == AspektTyp.opposition.ordinal()) {
				orbisCache.setValue(horoskopId, aspektId, planetId, 6);
			}
			else {
				orbisCache.setValue(horoskopId, aspektId, planetId, 0);
			}
		}
	}
	
	/**
	 * One orb for all aspects and planets: 5 for Synastrie, and 3 for Transit and KompositTransit.
	 * Every other kind is not written, so whatever the cache held there stays.
	 */
	private static void setInterValue(int horoskopId, int aspektId, int planetId, OrbisCache orbisCache) {
		if (Util.equals(horoskopId, new int[]{ Horoskop.Synastrie.ordinal() })) {
			orbisCache.setValue(horoskopId, aspektId, planetId, 5);
			
		}

		if (Util.equals(horoskopId, new int[]{ Horoskop.Transit.ordinal() })) {
			orbisCache.setValue(horoskopId, aspektId, planetId, 3);
			
		}
		if (Util.equals(horoskopId, new int[]{ Horoskop.KompositTransit.ordinal() })) {
			orbisCache.setValue(horoskopId, aspektId, planetId, 3);
			
		}
	}


}
