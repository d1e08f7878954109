/*
 * Holds 36 independent string fields, a through z and aa through aj, each with a plain getter and
 * setter that store and return the reference without checks. equals and hashCode give value
 * semantics over all 36 fields, and DataArDetails relies on this to compare its lists of these
 * objects element by element. Every field starts as null, which equals treats as different from
 * any string.
 */
package com.quavalor.bodyfitness.ApisCon.Models;

import java.util.Objects;

public final class DataDetails {

   /**
    * No field has a default, so a fresh instance has all 36 fields set to null, and two fresh
    * instances are equal.
    */
   private String a;
   private String aa;
   private String ab;
   private String ac;
   private String ad;
   private String ae;
   private String af;
   private String ag;
   private String ah;
   private String ai;
   private String aj;
   private String b;
   private String c;
   private String d;
   private String e;
   private String f;
   private String g;
   private String h;
   private String i;
   private String j;
   private String k;
   private String l;
   private String m;
   private String n;
   private String o;
   private String p;
   private String q;
   private String r;
   private String s;
   private String t;
   private String u;
   private String v;
   private String w;
   private String x;
   private String y;
   private String z;

   /**
    * Getters return the stored String. Strings cannot be changed, so a caller cannot alter this
    * object through a getter.
    */
   public final String getA() {
      return a;
   }

   public final String getAa() {
      return aa;
   }

   public final String getAb() {
      return ab;
   }

   public final String getAc() {
      return ac;
   }

   /**
    * ad through aj exist only in this class; the letter fields of DataArDetails stop at ac.
    */
   public final String getAd() {
      return ad;
   }

   public final String getAe() {
      return ae;
   }

   public final String getAf() {
      return af;
   }

   public final String getAg() {
      return ag;
   }

   public final String getAh() {
      return ah;
   }

   public final String getAi() {
      return ai;
   }

   public final String getAj() {
      return aj;
   }

   public final String getB() {
      return b;
   }

   public final String getC() {
      return c;
   }

   public final String getD() {
      return d;
   }

   public final String getE() {
      return e;
   }

   public final String getF() {
      return f;
   }

   public final String getG() {
      return g;
   }

   public final String getH() {
      return h;
   }

   public final String getI() {
      return i;
   }

   public final String getJ() {
      return j;
   }

   public final String getK() {
      return k;
   }

   public final String getL() {
      return l;
   }

   public final String getM() {
      return m;
   }

   public final String getN() {
      return n;
   }

   public final String getO() {
      return o;
   }

   public final String getP() {
      return p;
   }

   public final String getQ() {
      return q;
   }

   public final String getR() {
      return r;
   }

   public final String getS() {
      return s;
   }

   public final String getT() {
      return t;
   }

   public final String getU() {
      return u;
   }

   public final String getV() {
      return v;
   }

   public final String getW() {
      return w;
   }

   public final String getX() {
      return x;
   }

   public final String getY() {
      return y;
   }

   public final String getZ() {
      return z;
   }

   /**
    * Setters accept any value, including null, and do no trimming, so " x" and "x" stay different
    * under equals. Changing a field after an instance has gone into a HashSet, or into a list
    * inside a hashed DataArDetails, changes its hash, and lookups then stop finding it.
    */
   public final void setA( String a ) {
      this.a = a;
   }

   public final void setAa( String aa ) {
      this.aa = aa;
   }

   public final void setAb( String ab ) {
      this.ab = ab;
   }

   public final void setAc( String ac ) {
      this.ac = ac;
   }

   public final void setAd( String ad ) {
      this.ad = ad;
   }

   public final void setAe( String ae ) {
      this.ae = ae;
   }

   public final void setAf( String af ) {
      this.af = af;
   }

   public final void setAg( String ag ) {
      this.ag = ag;
   }

   public final void setAh( String ah ) {
      this.ah = ah;
   }

   public final void setAi( String ai ) {
      this.ai = ai;
   }

   public final void setAj( String aj ) {
      this.aj = aj;
   }

   public final void setB( String b ) {
      this.b = b;
   }

   public final void setC( String c ) {
      this.c = c;
   }

   public final void setD( String d ) {
      this.d = d;
   }

   public final void setE( String e ) {
      this.e = e;
   }

   public final void setF( String f ) {
      this.f = f;
   }

   public final void setG( String g ) {
      this.g = g;
   }

   public final void setH( String h ) {
      this.h = h;
   }

   public final void setI( String i ) {
      this.i = i;
   }

   public final void setJ( String j ) {
      this.j = j;
   }

   public final void setK( String k ) {
      this.k = k;
   }

   public final void setL( String l ) {
      this.l = l;
   }

   public final void setM( String m ) {
      this.m = m;
   }

   public final void setN( String n ) {
      this.n = n;
   }

   public final void setO( String o ) {
      this.o = o;
   }

   public final void setP( String p ) {
      this.p = p;
   }

   public final void setQ( String q ) {
      this.q = q;
   }

   public final void setR( String r ) {
      this.r = r;
   }

   public final void setS( String s ) {
      this.s = s;
   }

   public final void setT( String t ) {
      this.t = t;
   }

   public final void setU( String u ) {
      this.u = u;
   }

   public final void setV( String v ) {
      this.v = v;
   }

   public final void setW( String w ) {
      this.w = w;
   }

   public final void setX( String x ) {
      this.x = x;
   }

   public final void setY( String y ) {
      this.y = y;
   }

   public final void setZ( String z ) {
      this.z = z;
   }

   @Override
   public boolean equals(Object obj) {
      // Identity returns true at once and skips all 36 comparisons.
      if( this==obj ) return true;
      // A null argument returns false for any non-null receiver.
      if( obj==null ) return false;
      // The class match compares DataDetails.class with the other object's class. A false
      // result ends the check before the cast below.
      if( !Objects.equals(DataDetails.class,obj.getClass()) ) return false;
      // The cast cannot throw, because the class check above has already returned for any other
      // class.
      DataDetails other = (DataDetails)obj;
      // Two nulls count as equal, and a null against any value counts as unequal. Objects.equals is called
      // only when this side is non-null, so it never gets a null first argument. The first
      // mismatch returns false, and the fields after it are not read.
      if( this.a==null ) {
         if( other.a!=null ) return false;
      }
      else if( !Objects.equals(this.a,other.a) ) return false;
      // Worked example: this.a = "1" and other.a = "1" pass above. Then this.b = null with other.b
      // = "2" returns false here, and c through aj are never read.
      if( this.b==null ) {
         if( other.b!=null ) return false;
      }
      else if( !Objects.equals(this.b,other.b) ) return false;

      // For two strings, Objects.equals ends in String.equals, which is exact and case-sensitive,
      // so "A" and "a" differ.
      if( this.c==null ) {
         if( other.c!=null ) return false;
      }
      else if( !Objects.equals(this.c,other.c) ) return false;
      if( this.d==null ) {
         if( other.d!=null ) return false;
      }
      else if( !Objects.equals(this.d,other.d) ) return false;

      if( this.e==null ) {
         if( other.e!=null ) return false;
      }
      else if( !Objects.equals(this.e,other.e) ) return false;

      if( this.f==null ) {
         if( other.f!=null ) return false;
      }
      else if( !Objects.equals(this.f,other.f) ) return false;

      if( this.g==null ) {
         if( other.g!=null ) return false;
      }
      else if( !Objects.equals(this.g,other.g) ) return false;

      if( this.h==null ) {
         if( other.h!=null ) return false;
      }
      else if( !Objects.equals(this.h,other.h) ) return false;

      if( this.i==null ) {
         if( other.i!=null ) return false;
      }
      else if( !Objects.equals(this.i,other.i) ) return false;

      if( this.j==null ) {
         if( other.j!=null ) return false;
      }
      else if( !Objects.equals(this.j,other.j) ) return false;

      if( this.k==null ) {
         if( other.k!=null ) return false;
      }
      else if( !Objects.equals(this.k,other.k) ) return false;

      if( this.l==null ) {
         if( other.l!=null ) return false;
      }
      else if( !Objects.equals(this.l,other.l) ) return false;

      if( this.m==null ) {
         if( other.m!=null ) return false;
      }
      else if( !Objects.equals(this.m,other.m) ) return false;

      if( this.n==null ) {
         if( other.n!=null ) return false;
      }
      else if( !Objects.equals(this.n,other.n) ) return false;

      if( this.o==null ) {
         if( other.o!=null ) return false;
      }
      else if( !Objects.equals(this.o,other.o) ) return false;

      if( this.p==null ) {
         if( other.p!=null ) return false;
      }
      else if( !Objects.equals(this.p,other.p) ) return false;

      if( this.q==null ) {
         if( other.q!=null ) return false;
      }
      else if( !Objects.equals(this.q,other.q) ) return false;

      if( this.r==null ) {
         if( other.r!=null ) return false;
      }
      else if( !Objects.equals(this.r,other.r) ) return false;

      if( this.s==null ) {
         if( other.s!=null ) return false;
      }
      else if( !Objects.equals(this.s,other.s) ) return false;

      if( this.t==null ) {
         if( other.t!=null ) return false;
      }
      else if( !Objects.equals(this.t,other.t) ) return false;

      if( this.u==null ) {
         if( other.u!=null ) return false;
      }
      else if( !Objects.equals(this.u,other.u) ) return false;

      if( this.v==null ) {
         if( other.v!=null ) return false;
      }
      else if( !Objects.equals(this.v,other.v) ) return false;

      if( this.w==null ) {
         if( other.w!=null ) return false;
      }
      else if( !Objects.equals(this.w,other.w) ) return false;

      if( this.x==null ) {
         if( other.x!=null ) return false;
      }
      else if( !Objects.equals(this.x,other.x) ) return false;

      if( this.y==null ) {
         if( other.y!=null ) return false;
      }
      else if( !Objects.equals(this.y,other.y) ) return false;

      if( this.z==null ) {
         if( other.z!=null ) return false;
      }
      else if( !Objects.equals(this.z,other.z) ) return false;

      // aa through aj are compared after z, so all 36 fields are covered. Their position only
      // affects how early a mismatch ends the method.
      if( this.aa==null ) {
         if( other.aa!=null ) return false;
      }
      else if( !Objects.equals(this.aa,other.aa) ) return false;

      if( this.ab==null ) {
         if( other.ab!=null ) return false;
      }
      else if( !Objects.equals(this.ab,other.ab) ) return false;

      if( this.ac==null ) {
         if( other.ac!=null ) return false;
      }
      else if( !Objects.equals(this.ac,other.ac) ) return false;

      if( this.ad==null ) {
         if( other.ad!=null ) return false;
      }
      else if( !Objects.equals(this.ad,other.ad) ) return false;

      if( this.ae==null ) {
         if( other.ae!=null ) return false;
      }
      else if( !Objects.equals(this.ae,other.ae) ) return false;

      if( this.af==null ) {
         if( other.af!=null ) return false;
      }
      else if( !Objects.equals(this.af,other.af) ) return false;

      if( this.ag==null ) {
         if( other.ag!=null ) return false;
      }
      else if( !Objects.equals(this.ag,other.ag) ) return false;

      if( this.ah==null ) {
         if( other.ah!=null ) return false;
      }
      else if( !Objects.equals(this.ah,other.ah) ) return false;

      if( this.ai==null ) {
         if( other.ai!=null ) return false;
      }
      else if( !Objects.equals(this.ai,other.ai) ) return false;

      if( this.aj==null ) {
         if( other.aj!=null ) return false;
      }
      else if( !Objects.equals(this.aj,other.aj) ) return false;


      // Reached only when each of the 36 fields holds equal strings or both sides are null, as
      // with two fresh instances.
      return true;
   }

   // The same 36 fields as equals, so equal objects hash alike in sets and maps.
   @Override
   public int hashCode() {
      // The arguments run a, then aa to aj, then b to z, which is a different order from equals.
      // Only the set of fields has to match equals; the order does not. Position still weights
      // each value: for n = 36 values the result is 31^36 plus each value's hash times 31^(35 -
      // index), with int wrap. So a (index 0) is weighted by 31^35 and b (index 11) by 31^24, and
      // swapping the values of a and b usually changes the hash.
      return Objects.hash(a, aa, ab, ac, ad, ae, af, ag, ah, ai, aj, b, c, d, e, f, g, h, i, j, k, l, m,
            n, o, p, q, r, s, t, u, v, w, x, y, z);
   }

}
