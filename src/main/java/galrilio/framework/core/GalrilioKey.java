/*
 * Groups shared constants into nested static holder classes, so other code refers to status codes,
 * the default model data key, an S3 directory name, database bean and unit names, JWT header parts
 * and thread-local map keys by name. Alias.DataBase and DBConfig.TransactionManager reuse
 * DBConfig.DataBase values, so renaming a value there changes the entry that uses it too. The
 * String fields are compile-time constants, so Java copies their values into the code that uses
 * them, and that code sees a change only after it is recompiled.
 */
package galrilio.framework.core;

public class GalrilioKey {
	
	public static class Status {
		public static final String Error = "E";
		public static final String Success = "S";
	}
	
	public static class Model {
		public static final String DefaultDataKey = "data";
	}
	
	public static class Aws {
		public static class S3 {
			public static final String DefaultDirectory = "default";
		}
	}

	public static class Alias {
		public static final String CookieName = "galrilio";
		
		public static class DataBase {
			/**
			 * Each alias points at the matching DBConfig unit name, so Default and Primary both
			 * resolve to "Primary".
			 */
			public static final String Default = DBConfig.DataBase.DefaultUnitName;
			public static final String Primary = DBConfig.DataBase.PrimaryUnitName;
			public static final String Secondary = DBConfig.DataBase.SecondaryUnitName;
			public static final String Read = DBConfig.DataBase.ReadUnitName;
		}
	}

	public static class DBConfig {
		
		public static class TransactionManager {
			public static final String Global = "GlobalTransactionManager";
			/**
			 * Default resolves to the same bean name as Primary, "PrimaryTransactionManager";
			 * Global is the one name here not taken from DataBase.
			 */
			public static final String Default = DataBase.DefaultTransactionManager;
			public static final String Primary = DataBase.PrimaryTransactionManager;
			public static final String Secondary = DataBase.SecondaryTransactionManager;
		}

		public static class DataBase {
			
			/**
			 * The Default* names repeat the Primary* values exactly, so asking for the default
			 * data source, factory, template or transaction manager gets the primary one.
			 */
			public static final String DefaultDataSource = "PrimaryDataSource";
			public static final String DefaultUnitName = "Primary";
			public static final String DefaultEntityManagerFactory = "PrimaryEntityManagerFactory";
			public static final String DefaultSqlSessionFactory = "PrimarySqlSessionFactory";
			public static final String DefaultSqlSessionTemplate = "PrimarySqlSessionTemplate";
			public static final String DefaultTransactionManager = "PrimaryTransactionManager";
			
			public static final String PrimaryDataSource = "PrimaryDataSource";
			public static final String PrimaryUnitName = "Primary";
			public static final String PrimaryEntityManagerFactory = "PrimaryEntityManagerFactory";
			public static final String PrimarySqlSessionFactory = "PrimarySqlSessionFactory";
			public static final String PrimarySqlSessionTemplate = "PrimarySqlSessionTemplate";
			public static final String PrimaryTransactionManager = "PrimaryTransactionManager";
			
			public static final String SecondaryDataSource = "SecondaryDataSource";
			public static final String SecondaryUnitName = "Secondary";
			public static final String SecondaryEntityManagerFactory = "SecondaryEntityManagerFactory";
			public static final String SecondarySqlSessionFactory = "SecondarySqlSessionFactory";
			public static final String SecondarySqlSessionTemplate = "SecondarySqlSessionTemplate";
			public static final String SecondaryTransactionManager = "SecondaryTransactionManager";
			
			public static final String ReadDataSource = "ReadDataSource";
			public static final String ReadUnitName = "Read";
			public static final String ReadEntityManagerFactory = "ReadEntityManagerFactory";
			public static final String ReadSqlSessionFactory = "ReadSqlSessionFactory";
			public static final String ReadSqlSessionTemplate = "ReadSqlSessionTemplate";
			
		}
	}

	public static class Jwt {
		/**
		 * Result codes that GalrilioSessionContext.resolveToken returns for a request.
		 */
		public enum Code {
			DENIED, ACCESS, EXPIRED;
		}

		/**
		 * The trailing space belongs to the prefix, so BEARER + "abc" gives the header value
		 * "Bearer abc".
		 */
		public static final String BEARER = "Bearer ";
		public static final String HeaderName = "Authorization";
		public static final String DetailName = "Details";
	}
	

	/**
	 * Keys into the per-thread map in GalrilioSessionContextHolder; the misspelled value is the
	 * stored key and must stay the same on both sides.
	 */
	public static class ThreadLocal {
		public static final String GalrilioUser = "GalrilioUser";
		public static final String GalrilioToken = "GalrilioToken";
		public static final String GalrilioParameter = "GalrilioParamter";
	}
}
