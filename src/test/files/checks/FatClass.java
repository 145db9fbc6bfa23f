package checks;

class Fat { // Noncompliant {{Move some of the class contents to new classes.checks.Fat}}
	class Inner {
	}
}

class Lean {
}
