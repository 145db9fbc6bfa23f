package checks;

class Unspecified { // Noncompliant {{Move the contents of this item into an item that is included in the Structure Spec: checks.Unspecified}}
	void run() {
	}
}

class Specified {
}
