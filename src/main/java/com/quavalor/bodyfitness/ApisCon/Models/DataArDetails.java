/*
 * Holds six lists of DataDetails, 29 letter-named strings, and the extra data, msg and flag
 * values, each with one plain setter and getter. No method here validates or copies anything:
 * setters store the given reference and getters hand that same reference back. equals and hashCode
 * give value semantics over the lists and letter strings, so list contents are compared through
 * DataDetails.equals. For that reason the contents must not change while an instance is used as a
 * hash key.
 */
package com.quavalor.bodyfitness.ApisCon.Models;

import java.util.ArrayList;
import java.util.Objects;

public final class DataArDetails {


   /**
    * da is the first of six DataDetails lists (da through df), and any of them may be null. equals
    * checks all six lists before it reads any string field.
    */
   private ArrayList<DataDetails> da;
   private String a;
   private String aa;
   private String ab;
   private String ac;
   private String b;
   private String c;
   private String d;

   /**
    * db through df follow the same rules as da and hold items of the same DataDetails type.
    */
   private ArrayList<DataDetails> db;
   private ArrayList<DataDetails> dc;
   private ArrayList<DataDetails> dd;
   private ArrayList<DataDetails> de;
   private ArrayList<DataDetails> df;
   /**
    * data and msg are plain strings that equals and hashCode never read, so changing them leaves
    * an instance's equality and hash as they were.
    */
   private String data;
   private String e;
   private String f;
   /**
    * flag is a boxed Boolean, so it reads back as null until it is set. Unboxing that null into a
    * boolean throws NullPointerException.
    */
   private Boolean flag;
   private String g;
   private String h;
   private String i;
   private String j;
   private String k;
   private String l;
   private String m;
   private String msg;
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

   public final String getA() {
      return a;
   }

   public final String getAa() {
      return aa;
   }

   public final String getAb() {
      return ab;
   }

   public final String getAc(){
      return ac;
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

   /**
    * Returns the stored list itself, not a copy, so adding or removing items through it changes
    * what this object's equals and hashCode return.
    */
   public final ArrayList<DataDetails> getDa(){
      return da;
   }

   public final String getData(){
      return data;
   }

   public final ArrayList<DataDetails> getDb(){
      return db;
   }

   public final ArrayList<DataDetails> getDc(){
      return dc;
   }

   public final ArrayList<DataDetails> getDd(){
      return dd;
   }

   public final ArrayList<DataDetails> getDe(){
      return de;
   }

   public final ArrayList<DataDetails> getDf(){
      return df;
   }

   public final String getE() {
      return e;
   }

   public final String getF() {
      return f;
   }

   public final Boolean getFlag() {
      return flag;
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

   public final String getMsg() {
      return msg;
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

   public final void setA( String a ) {
      this.a = a;
   }

   public final void setAa( String aa ) {
      this.aa = aa;
   }

   public final void setAb(String ab){
      this.ab = ab;
   }

   public final void setAc(String ac){
      this.ac = ac;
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

   /**
    * Keeps the caller's list reference, so later changes the caller makes to that list show up
    * here too. A null argument is accepted and stays null.
    */
   public final void setDa(ArrayList<DataDetails> da){
      this.da = da;
   }

   public final void setData(String data){
      this.data = data;
   }

   public final void setDb(ArrayList<DataDetails> db){
      this.db = db;
   }

   public final void setDc(ArrayList<DataDetails> dc){
      this.dc = dc;
   }

   public final void setDd(ArrayList<DataDetails> dd){
      this.dd = dd;
   }

   public final void setDe(ArrayList<DataDetails> de){
      this.de = de;
   }

   public final void setDf(ArrayList<DataDetails> df){
      this.df = df;
   }


   public final void setE( String e ) {
      this.e = e;
   }

   public final void setF( String f ) {
      this.f = f;
   }

   /**
    * Accepts null, TRUE or FALSE, and none of them changes the results of equals or hashCode.
    */
   public final void setFlag( Boolean flag ) {
      this.flag = flag;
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

   public final void setMsg( String msg ) {
      this.msg = msg;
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

   // flag, msg and data take no part in equality
   @Override
   public boolean equals(Object obj) {
      // The same instance returns true at once, before any list or string is read.
      if( this==obj ) return true;
      // A null argument returns false, as equals must for any non-null receiver.
      if( obj==null ) return false;
      // The class match compares DataArDetails.class with the other object's class. A false
      // result ends the check.
      if( !Objects.equals(DataArDetails.class,obj.getClass()) ) return false;
      // The cast cannot throw here, because the class check above has already returned for any
      // other class.
      DataArDetails other = (DataArDetails)obj;
      // A null list matches only a null list, so an empty list and null differ. Otherwise
      // ArrayList.equals compares the sizes, then the elements pairwise in order through
      // DataDetails.equals. The same items in a different order make the two objects unequal.
      if( this.da==null ) {
         if( other.da!=null ) return false;
      }
      else if( !this.da.equals(other.da) ) return false;

      if( this.db==null ) {
         if( other.db!=null ) return false;
      }
      else if( !this.db.equals(other.db) ) return false;

      if( this.dc==null ) {
         if( other.dc!=null ) return false;
      }
      else if( !this.dc.equals(other.dc) ) return false;

      if( this.dd==null ) {
         if( other.dd!=null ) return false;
      }
      else if( !this.dd.equals(other.dd) ) return false;

      if( this.de==null ) {
         if( other.de!=null ) return false;
      }
      else if( !this.de.equals(other.de) ) return false;

      if( this.df==null ) {
         if( other.df!=null ) return false;
      }
      else if( !this.df.equals(other.df) ) return false;

      // Each string field has the same shape. Both null passes, one null fails, and otherwise
      // Objects.equals decides for the pair, so it is never handed a null from this side. The first
      // mismatch returns false and later fields are skipped.
      if( this.a==null ) {
         if( other.a!=null ) return false;
      }
      else if( !Objects.equals(this.a,other.a) ) return false;
      // Worked example: this.a = "x" and other.a = "x" pass the check above. Then this.b = null
      // with other.b = "y" returns false here, and c onward is never read.
      if( this.b==null ) {
         if( other.b!=null ) return false;
      }
      else if( !Objects.equals(this.b,other.b) ) return false;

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

      // aa, ab and ac are checked after z. The order changes only how soon a mismatch stops the
      // method, not the answer it gives.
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
      // Reached only when all six lists and all 29 letter strings match. For example, two objects
      // that differ only in msg, "ok" versus "fail", return true.
      return true;
   }

   // The same lists and letter fields as equals, so equal objects hash alike in sets and maps.
   @Override
   public int hashCode() {
      // Objects.hash starts at 1 and, for each value in turn, multiplies the running total by 31
      // and adds that value's hash. A null adds 0, and int overflow wraps. Each list contributes
      // ArrayList.hashCode, which is built the same way from its DataDetails elements, so the
      // result moves when any compared field of any element changes.
      return Objects.hash(da, db, dc, dd, de, df, a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r,
            s, t, u, v, w, x, y, z, aa, ab, ac);
   }

}
