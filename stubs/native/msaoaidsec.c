/* Stand-in for the MSA OAID SDK's native library (libmsaoaidsec): loaded by OaidApplication, holds nothing. */
